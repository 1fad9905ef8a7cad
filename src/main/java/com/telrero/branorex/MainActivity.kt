package com.telrero.branorex

import io.flutter.embedding.android.FlutterActivity

/**
 * Flutter 主 Activity：直接继承 FlutterActivity，不添加任何自定义行为。
 */
class MainActivity : FlutterActivity()
