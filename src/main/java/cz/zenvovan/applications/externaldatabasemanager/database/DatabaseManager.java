package cz.zenvovan.applications.externaldatabasemanager.database;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapSession;

import cz.zenvovan.applications.externaldatabasemanager.beans.BackReference;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObject;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObjectValues;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Database manager interface.
 */
@Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
public interface DatabaseManager {

    /**
     * Set database access.
     * 
     * @param sqlMapClient Database access
     */
    void setSqlMapClient(SqlMapClient sqlMapClient);
    
    /**
     * Get single object from database by pk values.
     * 
     * @param objectName Object name in configuration
     * @param pkValues Map of primary key names and values
     * @return CustomObjectValues object or null
     */
    CustomObjectValues getCustomObject(String objectName, List<Map<String, Object>> pkValues);

    /**
     * Get all items for custom object from database sorted by property name.
     * 
     * @param objectName Custom object name in configuration file
     * @param sort Array name:order of property for sorting
     *
     * @return List of CustomObjectValues objects
     */
    List<CustomObjectValues> getCustomObjects(String objectName,
        String[] sort);
    
    /**
     * Get all items for custom object from database.
     * 
     * @param objectName Custom object name in configuration file
     * @return List of CustomObjectValues objects
     */
    List<CustomObjectValues> getCustomObjects(String objectName);

    /**
     * Save custom object to database.
     * 
     * @param customObjectForm CustomObjectValues object
     */
    @Transactional(readOnly = false)
    void saveCustomObject(CustomObjectValues customObjectForm);
    
    /**
     * Save custom object table references to database.
     * 
     * @param sms Database connection
     * @param objectForm Custom objects values and table reference values
     * @throws SQLException
     */
    @Transactional(readOnly = false)
    public void saveCustomObjectTableReferences(SqlMapSession sms,
            CustomObjectValues objectForm) throws SQLException;
    
    /**
     * Delete custom object from database.
     * 
     * @param objectName Custom object name - object name from configuration
     * @param pkValues Map of primary key column names (keys) and values (values)
     */
    @Transactional(readOnly = false)
    void deleteCustomObject(String objectName,
            List<Map<String, Object>> pkValues);
    
    /**
     * Load database metadata and update application configuration. 
     * 
     * @param applicationXml
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    void setLoadDatabaseStructure(ApplicationXml applicationXml)
            throws SQLException, ClassNotFoundException;

    /**
     * Get custom object values by primary key value.
     * 
     * @param referencedObject Referenced object
     * @param pkValue Primary key value
     * @return CustomObjectValues object or null
     */
    CustomObjectValues getCustomObjectByPkValue(CustomObject referencedObject, Object pkValue);
    
    /**
     * Get table reference values from database.
     * 
     * @param objectForm CustomObjectValues object
     * @return Property values set
     */
    public Map<String, Object> getTableReferenceValues(CustomObjectValues objectForm);

    /**
     * Get custom objects defined by foreign key.
     * 
     * If field is 1:N reference - find object by foreign key, if is N:M reference - find objects by values
     * from table defined by foreign key.
     * 
     * @param reference Back reference property
     * @param fkValue Foreign key value
     * @return List of CustomObjectValues objects
     */        
    List<CustomObjectValues> getCustomObjectsByFkValue(BackReference reference, Object fkValue);

}
