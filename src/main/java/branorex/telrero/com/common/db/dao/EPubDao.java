/*
 * Whole-record calls take or return an EPubBean, while the single-field reads and writes take the
 * epub id; progress is passed and returned as a float.
 */
package branorex.telrero.com.common.db.dao;

import branorex.telrero.com.common.db.model.EPubBean;

/**
 * Reads and writes the stored epub records: path, url, download status and reading progress,
 * keyed by epub id.
 */
public interface EPubDao {

    void closeDB();

    long insert(EPubBean ePubBean);

    EPubBean getEPub(Integer epubId);

    long update(EPubBean ePubBean);

    boolean exist(Integer epubId);

    String getPath(Integer epubId);

    int getEPubStatus(Integer epubId);

    float getProgress(Integer epubId);

    int updateProgress(int epubId, float progress);

    int initEPub();

}
