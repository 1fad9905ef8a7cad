/*
 * Contract for the EPub store: save and fetch records, read status, save and read progress, track
 * one current id, and close or set up storage.
 */
package branorex.telrero.com.common.db.manager;

import branorex.telrero.com.common.db.model.EPubBean;

public interface EPubManager {

    void saveCurrent(int id);

    int getCurrent();

    String getPath(Integer id);

    EPubBean getEPub(Integer id);

    long saveEPub(EPubBean ePubBean);

    int getEPubStatus(Integer id);

    int getProgress(Integer id);

    void saveProgress(int id, float progress);

    void closeDB();

    void initEPub();

}
