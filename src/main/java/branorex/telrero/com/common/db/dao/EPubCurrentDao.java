/*
 * Contract for saving, clearing and reading a selected book id.
 */
package branorex.telrero.com.common.db.dao;

public interface EPubCurrentDao {

    long insert(int epubId);

    long delete();

    int getEPubId();

}
