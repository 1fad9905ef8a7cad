package com.telrero.branorex.db.model;

import com.telrero.branorex.http.model.NoticeModel;

/**
 * A system notice as kept on the device (SpManager.setNotice/getNotice, stored as JSON): the
 * server's NoticeModel values.
 */
public class NoticeBean extends NoticeModel {
}
