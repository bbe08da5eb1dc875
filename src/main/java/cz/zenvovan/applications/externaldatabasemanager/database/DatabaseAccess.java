package cz.zenvovan.applications.externaldatabasemanager.database;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapSession;
import com.ibatis.sqlmap.engine.impl.SqlMapClientImpl;
import com.ibatis.sqlmap.engine.transaction.TransactionManager;
import com.ibatis.sqlmap.engine.transaction.jdbc.JdbcTransactionConfig;

import cz.zenvovan.applications.externaldatabasemanager.beans.AbstractCustomProperty;
import cz.zenvovan.applications.externaldatabasemanager.beans.BackReference;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomColumnProperty;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomColumnReference;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObject;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObjectValues;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomReference;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomTableReference;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * Custom object database access class.
 */
public class DatabaseAccess extends SqlMapClientDaoSupport {

    private Logger log = Logger.getLogger(this.getClass());    
    private ApplicationXml applicationXml;
    /**
     * The configured default of a column is replaced by null when it reads exactly "(NULL)", so
     * that text never becomes a real default.
     */
    public static final String MSSQL_NULL = "(NULL)";
    
    /**
     * Object constructor.
     * 
     * @param sqlMapClient Database connection
     * @param applicationXml Application configuration
     */
    public DatabaseAccess(SqlMapClient sqlMapClient, ApplicationXml applicationXml) {
        // The client must be a SqlMapClientImpl, or the cast throws ClassCastException. Its
        // transaction manager is replaced, so sessions and the template take connections from a
        // DataSource built from the application configuration.
        this.applicationXml = applicationXml;
        JdbcTransactionConfig tc = new JdbcTransactionConfig();
        tc.setDataSource(new DataSource(applicationXml));
        ((SqlMapClientImpl) sqlMapClient).getDelegate().setTxManager(new TransactionManager(tc));
        setSqlMapClient(sqlMapClient);
    }
    
    /**
     * Load database metadata and update application configuration. 
     * 
     * @param applicationXml
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    public void setLoadDatabaseStructure(ApplicationXml applicationXml) throws SQLException, ClassNotFoundException {
        // One connection serves every metadata lookup for all configured objects and is closed
        // after the loop, also when a lookup fails.
        Connection conn = getSqlMapClientTemplate().getDataSource().getConnection();
        try {
            // get structure for each configured custom object
            for (CustomObject co : applicationXml.getCustomObjectList()) {
            
                // primary key columns
                ResultSet rs = conn.getMetaData().getPrimaryKeys(null, null, co.getObjectName());
                // Primary key columns are read from JDBC metadata for the table named like the object.
                // Catalog and schema are null, so they do not narrow the search.
                while (rs.next()) {
                    co.addPrimaryKey(rs.getString("COLUMN_NAME"));
                }
                rs.close();
                // default primary key
                if (co.getPrimaryKeys().isEmpty()) {
                    // A table that reports no primary key is assumed to use "id". Every object
                    // therefore has at least one key, which the first-key reads in makeFilter and
                    // getCustomObjectByPkValue depend on.
                    co.addPrimaryKey("id");
                }
            
                // columns
                for (AbstractCustomProperty p : co.getPropertiesList()) {
                    // Only column-backed properties have a column to describe. Table references are
                    // resolved from exported keys below.
                    if (p instanceof CustomColumnProperty || p instanceof CustomColumnReference) {
                        // nullable
                        rs = conn.getMetaData().getColumns(null, null, co.getObjectName(), p.getName());
                        // A configured column that is missing from the table stops the whole load.
                        // Only the first metadata row is read.
                        if (! rs.next()) {
                            throw new SQLException("Column '" + p.getName() + "' of '" + co.getObjectName() + "' not found");
                        }
                        // A column whose nullability is reported as unknown is treated as not
                        // nullable.
                        p.setNullable(rs.getInt("NULLABLE") == DatabaseMetaData.columnNullable);
                        // default value - configuration has got primarely
                        Object defaultValue = (p.getDefaultValueXml() != null 
                                               ? p.getDefaultValueXml() : rs.getObject("COLUMN_DEF"));
                        // A default taken from configuration wins over COLUMN_DEF. The "(NULL)" text
                        // counts as having no default.
                        if (defaultValue != null && defaultValue.toString() != null && defaultValue.toString().equals(MSSQL_NULL)) {
                            defaultValue = null;
                        }
                        p.setDefaultValue(defaultValue);
                        // property type
                        if (p instanceof CustomColumnProperty) {
                            CustomColumnProperty cp = ((CustomColumnProperty) p);
                            // DATA_TYPE is a java.sql.Types code. makeFilter compares it with VARCHAR
                            // and LONGVARCHAR to choose LIKE matching.
                            cp.setSqlType(rs.getInt("DATA_TYPE"));
                            cp.setLength(rs.getInt("COLUMN_SIZE"));
                        }
                        rs.close();
                    }                
                }

                // my column references to other tables
                rs = conn.getMetaData().getImportedKeys(null, null, co.getObjectName());
                while (rs.next()) {
                    // column reference - if configured otherwise
                    AbstractCustomProperty property; 
                    // Each foreign key column of this table is matched to a property by column name.
                    // Only column references get a target, and the target is null when the referenced
                    // table is not a configured object.
                    if ((property = co.getPropertiesMap().get(rs.getString("FKCOLUMN_NAME"))) != null
                        && property instanceof CustomColumnReference) {
                        // set referenced object
                        CustomColumnReference colRef = (CustomColumnReference) property;
                        colRef.setReferencedObject(applicationXml.getCustomObjectNameMap().get(
                            rs.getString("PKTABLE_NAME")));
                    }   
                    System.out.println("IMP " + co.getObjectName() + " " + rs.getObject("PKTABLE_NAME") + " " 
                        + rs.getObject("PKCOLUMN_NAME") + " " + rs.getObject("FKTABLE_NAME") + " " + rs.getObject("FKCOLUMN_NAME"));                                 
                }
                // default reference
                for (AbstractCustomProperty property : co.getPropertiesList()) {
                    // This runs after the imported keys, so a real foreign key always wins. Any column
                    // reference still without a target falls back to the object configured as
                    // "company".
                    if (property instanceof CustomColumnReference 
                        && ((CustomColumnReference) property).getReferencedObject() == null) {
                        ((CustomColumnReference) property).setReferencedObject(
                            applicationXml.getCustomObjectNameMap().get("company"));
                    }
                }            
                rs.close();
            
                // 1:N references or x:N declared as 1:N and 1:N - if table reference
                rs = conn.getMetaData().getExportedKeys(null, null, co.getObjectName());
                while (rs.next()) {
                    // table reference - if configured otherwise
                    AbstractCustomProperty property; 
                    // Exported keys list the tables that point at this one. A table reference is keyed
                    // by the referencing table's name, which is its link table.
                    if ((property = co.getPropertiesMap().get(rs.getString("FKTABLE_NAME"))) != null
                        && property instanceof CustomTableReference) {
                        // set referenced object (get from second reference for table)
                        CustomTableReference tabRef = (CustomTableReference) property;
                        // myColumn is the column of the link table that holds this object's key.
                        tabRef.setMyColumn(rs.getString("FKCOLUMN_NAME"));
                        tabRef.setMyObject(co); 
                    
                        // second relation for search column
                        ResultSet rs1 = conn.getMetaData().getImportedKeys(null, null, rs.getString("FKTABLE_NAME"));
                        // Any other foreign key column of the link table is taken as the far side of
                        // the relation. When there are several, the last one read wins.
                        while (rs1.next()) {
                            if (! tabRef.getMyColumn().equals(rs1.getString("FKCOLUMN_NAME"))) {
                            	tabRef.setReferencedObjectColumn(rs1.getString("FKCOLUMN_NAME"));
                                tabRef.setReferencedObject(applicationXml.getCustomObjectNameMap().get(
                                    rs1.getString("PKTABLE_NAME")));                        
                            }             
                        }
                        rs1.close();
                    }   
                    System.out.println("EXP " + co.getObjectName() + " " + rs.getObject("PKTABLE_NAME") + " " 
                        + rs.getObject("PKCOLUMN_NAME") + " " + rs.getObject("FKTABLE_NAME") + " " + rs.getObject("FKCOLUMN_NAME"));                                 
                }
                rs.close();
            
                logger.info("Object: \n" + co);
            }
        } finally {
            conn.close();
        }
    }
    
    /**
     * Get single object from database by pk values.
     * 
     * @param objectName Object name in configuration
     * @param pkValues Map of primary key names and values
     * @return CustomObjectValues object or null
     */
    public CustomObjectValues getCustomObject(String objectName, List<Map<String, Object>> pkValues) {
        // The map keys must match the parameter names used by the mapped statement. An objectName
        // that is not configured throws NullPointerException on the next lookup.
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("objectName", objectName);
        p.put("applicationXml", applicationXml.getXmlIdentifier());
        p.put("pkValues", pkValues);
        p.put("fixedColumns", applicationXml.getCustomObjectNameMap().get(objectName).getFixedColumns());
        return (CustomObjectValues) getSqlMapClientTemplate().queryForObject("Objects.getCustomObject", p);
    }
    
    /**
     * Add filter items to select.
     * 
     * @param customObject Custom object configuration
     * @param filterValues Object property names and values
     * @param p Select parameters
     */
    private void makeFilter(CustomObject customObject, Map<String, Object> filterValues, Map<String, Object> p) {
        // filter
        if (filterValues != null) {
            // Each accepted entry becomes a map whose "type" is "column" or "table". A null
            // filterValues leaves p without a "filter" key. Unknown names that are not primary key
            // columns are dropped silently.
            List<Map<String, Object>> filterList = new ArrayList<Map<String, Object>>();
            for (String property : filterValues.keySet()) {
                AbstractCustomProperty abstractCustomProperty = customObject.getPropertiesMap().get(property);
                if (abstractCustomProperty == null && ! customObject.getPrimaryKeys().contains(property)) {
                    // only configured properties and primary key columns can be filtered
                    continue;
                }
                Map<String, Object> f = new HashMap<String, Object>();
                Object valueObj = filterValues.get(property);
                // Only VARCHAR and LONGVARCHAR column properties get substring matching. Primary
                // key columns that are not configured properties fall through to the "=" branch.
                if (abstractCustomProperty instanceof CustomColumnProperty 
                    && (((CustomColumnProperty) abstractCustomProperty).getSqlType().equals(Types.VARCHAR) 
                    || ((CustomColumnProperty) abstractCustomProperty).getSqlType().equals(Types.LONGVARCHAR))) { 
                    // filter used for string objects
                    String value = String.valueOf(valueObj); 
                    String databaseFilterFunctionName = applicationXml.getDatabaseFilterFunctionName();
                    f.put("type", "column");
                    if (databaseFilterFunctionName != null) {
                        // filter function configured
                	    value = DiacriticRemover.normalize(value).toLowerCase();
                	    // The column is wrapped in the configured function, for example
                	    // NORM(title). The search text is normalised and lower-cased, so it
                	    // matches only where the function yields that same form.
                	    f.put("name", databaseFilterFunctionName + "(" + property + ")");
                	} else {    // standard filter
                	   f.put("name", property);
                    }
                	f.put("operator", "LIKE");
                	// The value "abc" becomes "%abc%". Any % or _ inside the value also acts as a
                	// wildcard.
                	f.put("value", "%" + value + "%");                            	
                } else if (abstractCustomProperty instanceof CustomTableReference) {
                    // table reference
                    CustomTableReference customTableReference = ((CustomTableReference) 
                    	abstractCustomProperty);
                    f.put("type", "table");
                    // The owning object's first primary key is used, which relies on it having at
                    // least one.
                    f.put("pkColumn", customTableReference.getMyObject().getPrimaryKeys().iterator().next());
                    f.put("myColumn", customTableReference.getMyColumn());
                    f.put("tableName", customTableReference.getTableName());
                    f.put("referencedObjectColumn", customTableReference.getReferencedObjectColumn());
                    f.put("value", valueObj);
            	} else {
            		// others
                    f.put("type", "column");
                	f.put("name", property);
            	    f.put("operator", "=");
            	    f.put("value", valueObj);
            	}
                filterList.add(f);
            }
            p.put("filter", filterList);
        }
    }
    
    /**
     * Count of elements for custom object in database.
     * 
     * @param objectName Object name in configuration
     * @param filterValues Filter values
     * @return Integer count
     */
    public Integer getCountCustomObjects(String objectName, Map<String, Object> filterValues) {
    	CustomObject customObject = applicationXml.getCustomObjectNameMap().get(objectName);
    	// bind parameters
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("objectName", objectName);
        p.put("fixedColumns", customObject.getFixedColumns());
        
        // filter
        makeFilter(customObject, filterValues, p);

        // execute statement
        return (Integer) getSqlMapClientTemplate().queryForObject("Objects.getCountCustomObject", p);    	
    }
    
    /**
     * Get all items for custom object from database sorted by property name.
     * 
     * @param objectName Custom object name in configuration file
     * @param sort Array name:order of property for sorting
     * @param activeColumn Active column name
     * @param active Active value
     * @param filterValues Filter property name - value
     * @param page Page number
     * @param itemsOnPage Items on page count
     * @return List of CustomObjectValues objects
     */
    public List<CustomObjectValues> getCustomObjects(String objectName, String[] sort, String activeColumn, Boolean active, 
    	Map<String, Object> filterValues, Integer page, Integer itemsOnPage) {
        CustomObject customObject = applicationXml.getCustomObjectNameMap().get(objectName);
    	// bind parameters
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("applicationXml", applicationXml.getXmlIdentifier());
        p.put("objectName", objectName);
        p.put("fixedColumns", customObject.getFixedColumns());
        
        // order
        if (sort != null) {
            // When sort is given it must have at least two elements, the property name first and
            // the order second.
            p.put("sortProperty", sort[0]);
            p.put("sortOrder", sort[1]);
        }

        // activity
        if (activeColumn != null && active != null) {
            p.put("activeColumn", activeColumn);
            // The active flag is stored as 1 or 0.
            p.put("activeColumnValue", (active ? 1 : 0));
        }
        
        // filter
        makeFilter(customObject, filterValues, p);
        
        // execute statement
        if (page != null && itemsOnPage != null) {
            // Pages are numbered from 1. Page 3 with 20 items per page skips 40 rows and returns
            // up to 20.
            return getSqlMapClientTemplate().queryForList("Objects.getCustomObject", p, 
            	(page - 1) * itemsOnPage, itemsOnPage);
        } else {
        	return getSqlMapClientTemplate().queryForList("Objects.getCustomObject", p);
        }
    }

    /**
     * Get only active items for custom object from database.
     * 
     * @param objectName Custom object name in configuration file
     * @param activeColumn Active column name
     * @return List of active CustomObjectValues objects
     */
    public List<CustomObjectValues> getActiveCustomObjects(String objectName, String activeColumn) {
        // Active rows only, with no sort, filter or paging.
        return getCustomObjects(objectName, null, activeColumn, true, null, null, null);
    }
    
    /**
     * Get only active items for custom object sorted by property name from database.
     * 
     * @param objectName Custom object name in configuration file
     * @param sort Array name:order of property for sorting
     * @param activeColumn Active column name
     * @return List of active CustomObjectValues objects
     */
    public List<CustomObjectValues> getActiveCustomObjects(String objectName, String[] sort, String activeColumn) {
        return getCustomObjects(objectName, sort, activeColumn, true, null, null, null);
    }
    
    /**
     * Get all items for custom object from database sorted by property name.
     * 
     * @param objectName Custom object name in configuration file
     * @param sort Array name:order of property for sorting
     *
     * @return List of CustomObjectValues objects
     */
    public List<CustomObjectValues> getCustomObjects(String objectName, String[] sort, Map<String, Object> filterValues, Integer pageNumber, Integer itemsOnPage) {
        return getCustomObjects(objectName, sort, null, null, filterValues, pageNumber, itemsOnPage);
    }
    
    /**
     * Get all items for custom object from database.
     * 
     * @param objectName Custom object name in configuration file
     * @return List of CustomObjectValues objects
     */
    public List<CustomObjectValues> getCustomObjects(String objectName) {
        // No sort, filter or paging, so every row is returned.
        return getCustomObjects(objectName, null, null, null, null);
    }
    
    /**
     * Save custom object to database.
     * 
     * @param customObjectForm CustomObjectValues object
     */
    public void saveCustomObject(CustomObjectValues customObjectForm) {
        // The save uses its own session and transaction, so the object row and its table
        // references commit or roll back together.
        SqlMapSession sms = getSqlMapClient().openSession();
        try {
            // A row is inserted directly when some key value is missing. Otherwise it is updated,
            // and inserted only when the update touched no row.
            sms.startTransaction(Connection.TRANSACTION_READ_COMMITTED);
            // save data
            if (! customObjectForm.isAllPkValues() 
                || sms.update("Objects.updateCustomObject", customObjectForm) == 0) {
                // insert not updated objects
                sms.insert("Objects.insertCustomObject", customObjectForm);
                // get auto-generated pk value
                if (customObjectForm.getCustomObjectGeneratedColumnProperty() != null) {
                    // The generated key is read in the same session right after the insert, before
                    // the transaction commits.
                    customObjectForm.setValue(customObjectForm.getCustomObjectGeneratedColumnProperty(),
                        sms.queryForObject("Objects.customObjectKey", customObjectForm));
                }
            }
            saveCustomObjectTableReferences(sms, customObjectForm);
            sms.commitTransaction();
        } catch (Exception e) {
            log.error("Save object failed \n" + customObjectForm.getCustomObject(), e);
            // Every failure is logged together with the object configuration and rethrown
            // unchecked.
            throw new RuntimeException(e);
        } finally {
            try {
                // This always runs. When commitTransaction was not reached, ending the transaction
                // undoes the work.
                sms.endTransaction();
            } catch (SQLException e) {
                log.error("End transaction failed", e);
            }
            sms.close();
        }
    }
    
    /**
     * Save custom object table references to database.
     * 
     * @param sms Database connection
     * @param objectForm Custom objects values and table reference values
     * @throws SQLException
     */
    public void saveCustomObjectTableReferences(SqlMapSession sms, CustomObjectValues objectForm) throws SQLException {
        // For each table reference, the old links of this object are removed first, then the
        // submitted values are written. An empty list therefore leaves no active links.
        for (AbstractCustomProperty acp : objectForm.getCustomObject().getPropertiesList()) {
            if (acp instanceof CustomTableReference) {
                CustomTableReference ctr = (CustomTableReference) acp;
                Map<String, Object> p = new HashMap<String, Object>();
                p.put("table", ctr.getTableName());
                p.put("myColumn", ctr.getMyColumn());
                // Only the first primary key value identifies the owner, so the owner is assumed
                // to have a single-column key.
                p.put("myValue", objectForm.getPkValuesList().get(0).get("value"));
                p.put("activeColumn", ctr.getTableActiveColumn());
                // deactivate or delete old references
                if (ctr.getTableActiveColumn() != null) {
                    // With an active column, links are deactivated rather than deleted, so later
                    // values can be reactivated instead of inserted again.
                    sms.update("Objects.deactiveTableReferencedValues", p);
                } else {
                    sms.delete("Objects.deleteTableReferencedValues", p);
                }
                // new references
                for (Object value : (List) objectForm.getValue(ctr.getName())) {
                    // The same map is reused, and refColumn and refValue are overwritten on each
                    // value.
                    p.put("refColumn", ctr.getReferencedObjectColumn());
                    p.put("refValue", value);
                    // active/insert
                    if (ctr.getTableActiveColumn() == null
                        || sms.update("Objects.activeTableReferencedValue", p) == 0) {
                        sms.insert("Objects.insertTableReferencedValue", p);
                    }
                }                
            }
        }        
    }
    
    /**
     * Delete custom object from database.
     * 
     * @param objectName Custom object name - object name from configuration
     * @param pkValues Map of primary key column names (keys) and values (values)
     */
    public void deleteCustomObject(String objectName, List<Map<String, Object>> pkValues) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("objectName", objectName);
        p.put("pkValues", pkValues);
        p.put("fixedColumns", applicationXml.getCustomObjectNameMap().get(objectName).getFixedColumns());
        getSqlMapClientTemplate().delete("Objects.deleteCustomObject", p);
    }
    
    /**
     * Get custom object values by primary key value.
     * 
     * @param referencedObject Referenced object
     * @param pkValue Primary key value
     * @return CustomObjectValues object or null
     */
    public CustomObjectValues getCustomObjectByPkValue(CustomObject referencedObject, Object pkValue) {
        // A null key returns null without any query.
        if (pkValue == null) {
            return null;
        }
        List<Map<String, Object>> pkValueList = new ArrayList<Map<String, Object>>();
        Map<String, Object> p = new HashMap<String, Object>();
        // The first key in the set's iteration order is used, which assumes a single-column key.
        p.put("name", referencedObject.getPrimaryKeys().toArray()[0]);
        p.put("value", pkValue);
        pkValueList.add(p);
        return getCustomObject(referencedObject.getObjectName(), pkValueList);
    }

    /**
     * Get table reference values from database.
     * 
     * @param objectForm CustomObjectValues object
     * @return Property values set
     */
    public Map<String, Object> getTableReferenceValues(CustomObjectValues objectForm) {
        // The result maps each table reference's property name to the referenced column values
        // found in its link table, counting only active links when an active column is set.
        Map<String, Object> trValues = new HashMap<String, Object>();
        for (AbstractCustomProperty acp : objectForm.getCustomObject().getPropertiesList()) {
            if (acp instanceof CustomTableReference) {
                CustomTableReference ctr = (CustomTableReference) acp;
                Map<String, Object> p = new HashMap<String, Object>();
                p.put("table", ctr.getTableName());
                p.put("refColumn", ctr.getReferencedObjectColumn());
                p.put("myColumn", ctr.getMyColumn());
                p.put("activeColumn", ctr.getTableActiveColumn());
                p.put("myValue", objectForm.getPkValuesList().get(0).get("value"));
                trValues.put(ctr.getName(), getTableReferencedValues(p));
            }
        }
        return trValues;
    }
    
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
    public List<CustomObjectValues> getCustomObjectsByFkValue(BackReference reference, Object fkValue) {
        // A null key gives null, not an empty list.
        if (fkValue == null) {
            return null;
        }
        CustomReference cr = reference.getReferencedObjectProperty();
        if (cr instanceof CustomColumnReference) {
            // reference defined as STANDARD without table
            List<Map<String, Object>> fkValueList = new ArrayList<Map<String, Object>>();
            Map<String, Object> p = new HashMap<String, Object>();
            // The referencing column is matched through "fkValues" rather than "pkValues", so
            // every row pointing at fkValue is returned.
            p.put("name", reference.getReferencedObjectPropertyName());
            p.put("value", fkValue);
            fkValueList.add(p);
            p = new HashMap<String, Object>();
            p.put("objectName", reference.getReferencedObjectName());
            p.put("applicationXml", applicationXml.getXmlIdentifier());
            p.put("fkValues", fkValueList);
            p.put("fixedColumns", reference.getReferencedObject().getFixedColumns());            
            return getSqlMapClientTemplate().queryForList("Objects.getCustomObject", p);
        } else if (cr instanceof CustomTableReference) {
            // reference defined as REFERENCE - find value in application database first
            CustomTableReference ctr = (CustomTableReference) cr;
            List<CustomObjectValues> ret = new ArrayList<CustomObjectValues>();
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("table", ctr.getTableName());
            // The columns are swapped compared with getTableReferenceValues, so the link table is
            // read from the far side and yields keys of myObject.
            p.put("refColumn", ctr.getMyColumn());
            p.put("myColumn", ctr.getReferencedObjectColumn());
            p.put("activeColumn", ctr.getTableActiveColumn());
            p.put("myValue", fkValue);
            List<Object> objects = getTableReferencedValues(p);
            for (Object referencedValue : objects) {
                // Each value is loaded by primary key. An entry is null when no row has that key.
                ret.add(getCustomObjectByPkValue(ctr.getMyObject(), referencedValue));
            }
            return ret;
        } 
        // Any other kind of reference gives null.
        return null;
    }
    
    /**
     * Get data from table defined by parameters map.
     * 
     * @param p Parameters
     * @return List of database values (column referenced in parameters map)
     */
    protected List<Object> getTableReferencedValues(Map<String, Object> p) {
        // the compared value is bound as a string parameter
        String query = "SELECT " + p.get("refColumn") + " FROM " + p.get("table") + " WHERE " 
            + p.get("myColumn") + " = ? " 
            + (p.get("activeColumn") != null ? " AND " + p.get("activeColumn") + "= '1'" : "");        
        // For table T, columns R and M and active column A, the query reads "SELECT R FROM T WHERE
        // M = ?  AND A= '1'". The connection comes straight from the data source, outside any
        // iBATIS session.
        Connection c = null;
        try {
            c = getSqlMapClient().getDataSource().getConnection();
            PreparedStatement ps = c.prepareStatement(query);
            // The value is always bound as its string form, for example 42 becomes "42".
            ps.setString(1, String.valueOf(p.get("myValue")));
            ResultSet rs = ps.executeQuery();
            List<Object> objects = new ArrayList<Object>();
            while (rs.next()) {
                objects.add(rs.getObject(1));
            }
            return objects;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (c != null) {
                try {
                    // A failure to close is only logged, so the result or the original exception
                    // is kept.
                    c.close();
                } catch (Exception e) {
                    log.error("Close connection failed", e);
                }                
            }
        }
    }
    
    /**
     * Check value of property unique. 
     * 
     * @param objectName Custom object name
     * @param pkValues Primary key values
     * @param acp Custom property
     * @param value Value to check
     * @return True if unique
     */
    public boolean checkUnique(String objectName, List<Map<String, Object>> pkValues,
            AbstractCustomProperty acp, Object value) {
        // prepare parameters
        Map<String, Object> p = new HashMap<String, Object>();
        // p holds the same list object, so the placeholder entry added below is seen by the
        // statement. The caller's list is changed too, so it must be mutable.
        p.put("objectName", objectName);
        p.put("pkValues", pkValues);
        p.put("columnName", acp.getName());
        p.put("columnValue", value);
        // need set dummy pk for unused mssql parameterMap (unused for new objects)
        if (pkValues.isEmpty()) {
            pkValues.add(new HashMap<String, Object>());
            pkValues.get(0).put("name", "1");
            pkValues.get(0).put("value", "0");
        }
        // The value is unique when the count is 0.
        return ((Integer) getSqlMapClientTemplate().queryForObject("Objects.checkUnique", p)) == 0;
    }

    /**
     * Count of companies with the name.
     * 
     * @param name Company name
     * @return Integer count
     */
    public Integer testCompanyNameNew(String name) {
        return testName("Objects.testCompanyName", name, null);
    }

    /**
     * Count of other companies with the name.
     * 
     * @param name Company name
     * @param id Id of the edited company, left out of the count
     * @return Integer count
     */
    public Integer testCompanyNameEdit(String name, Integer id) {
        return testName("Objects.testCompanyName", name, id);
    }

    /**
     * Count of users with the username.
     * 
     * @param username Username
     * @return Integer count
     */
    public Integer testUsernameNew(String username) {
        return testName("Objects.testUsername", username, null);
    }

    /**
     * Count of other users with the username.
     * 
     * @param username Username
     * @param id Id of the edited user, left out of the count
     * @return Integer count
     */
    public Integer testUsernameEdit(String username, Integer id) {
        return testName("Objects.testUsername", username, id);
    }

    private Integer testName(String statement, String name, Integer id) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("name", name);
        p.put("id", id);
        return (Integer) getSqlMapClientTemplate().queryForObject(statement, p);
    }
}
