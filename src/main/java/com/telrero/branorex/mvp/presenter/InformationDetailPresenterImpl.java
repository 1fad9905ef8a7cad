/*
 * Loads one information item and records it as read: the response's own informationId is added, as
 * a string, to a string set in the default shared preferences, then the JSON object goes to the
 * view. The refresh indicator is closed first on both success and failure.
 */
package com.telrero.branorex.mvp.presenter;

import android.content.Context;

import com.telrero.branorex.mvp.contract.InformationDetailContract;
import com.telrero.branorex.utils.easyhttp.EasyApiSender;
import com.telrero.branorex.utils.easyhttp.EasyHttpsRequester;
import com.telrero.branorex.utils.sp.ISpUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationDetailPresenterImpl extends InformationDetailContract.InformationDetailPresenter {
    /**
     * Preference key for the set of read information ids, held as strings.
     */
    public static final String READ_INFORMATION_ID_SET = "READ_INFORMATION_ID_SET";
    @Override
    public void getDataSystemInformation(Context context, int informationId) {
        EasyApiSender.getDataSystemInformation(informationId, new EasyHttpsRequester.Callback() {

            @Override
            public void successCallback(Object data, Map<String, List<String>> headers) {
                if (mView == null) {
                    return;
                }
                mView.closeRefresh();

                JSONObject jsonObject = null;

                if (data != null) {
                    try {
                        // The data is expected to be a JSONObject; the id written to the read set
                        // comes from this response, not from the method's argument.
                        jsonObject = (JSONObject) data;

                        int informationId = jsonObject.getInt("informationId");

                        // Copy the stored set; the instance returned by SharedPreferences must not be modified
                        Set<String> ids = new HashSet<>(ISpUtil.getDefaultSharedPreference(context).getStringSet(READ_INFORMATION_ID_SET, new HashSet<>()));
                        // For id 42 the string "42" is added; reading the same item again leaves
                        // the set unchanged.
                        ids.add(String.valueOf(informationId));
                        ISpUtil.getDefaultSharedPreference(context).edit().putStringSet(READ_INFORMATION_ID_SET, ids).apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure shows a toast and returns, so the view is not updated.
                        mView.showToast("資料解析異常");
                        return;
                    }
                }
                // Null data skips the read record and passes null to the view.
                mView.updateUIByData(jsonObject);
            }

            @Override
            public void failCallback(Exception e) {
                // As on success, a screen closed while loading gets nothing.
                if (mView == null) {
                    return;
                }
                mView.closeRefresh();
            }
        });
    }
}
