/*
 * Implements the EPub store by handing each call to two singleton DAOs, one for EPub records and
 * one for the current id. Most methods pass straight through. saveEPub chooses between update and
 * insert, saveCurrent pairs a delete with an insert, and getProgress turns the stored fraction
 * into a whole percent.
 */
package branorex.telrero.com.common.db.manager.impl;

import android.content.Context;

import branorex.telrero.com.common.db.dao.EPubCurrentDao;
import branorex.telrero.com.common.db.dao.EPubDao;
import branorex.telrero.com.common.db.dao.impl.EPubCurrentDaoImpl;
import branorex.telrero.com.common.db.dao.impl.EPubDaoImpl;
import branorex.telrero.com.common.db.manager.EPubManager;
import branorex.telrero.com.common.db.model.EPubBean;

public class EPubManagerImpl implements EPubManager {

    private EPubDao ePubDao;
    private EPubCurrentDao ePubCurrentDao;

    public EPubManagerImpl(Context context) {
        ePubDao = EPubDaoImpl.getInstance(context);
        ePubCurrentDao = EPubCurrentDaoImpl.getInstance(context);
    }

    @Override
    public void saveCurrent(int id) {
        // Deleting before inserting makes the new id replace what was stored rather than being
        // added beside it.
        ePubCurrentDao.delete();
        ePubCurrentDao.insert(id);
    }

    @Override
    public int getCurrent() {
        return ePubCurrentDao.getEPubId();
    }

    @Override
    public String getPath(Integer id) {
        return ePubDao.getPath(id);
    }

    @Override
    public EPubBean getEPub(Integer id) {
        return ePubDao.getEPub(id);
    }

    @Override
    public long saveEPub(EPubBean ePubBean) {
        // Existence is checked by epubId, so a bean whose id is already known updates that row;
        // the value returned is the DAO's update or insert result.
        if (ePubDao.exist(ePubBean.getEpubId())) {
            return ePubDao.update(ePubBean);
        } else {
            return ePubDao.insert(ePubBean);
        }
    }

    @Override
    public int getEPubStatus(Integer id) {
        return ePubDao.getEPubStatus(id);
    }

    @Override
    public int getProgress(Integer id) {
        // Scales and rounds up: a stored 0.123 becomes 12.3, then 13.
        return (int) Math.ceil(ePubDao.getProgress(id) * 100);
    }

    @Override
    public void saveProgress(int id, float progress) {
        ePubDao.updateProgress(id, progress);
    }

    @Override
    public void closeDB() {
        ePubDao.closeDB();
    }

    @Override
    public void initEPub() {
        ePubDao.initEPub();
    }
}
