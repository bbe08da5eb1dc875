/*
 * Turns one database row into a CustomObjectValues bean for iBATIS. Only getResult with a column
 * index builds anything: it binds the bean to an object name and its application XML taken from
 * the row's first two columns, copies the other columns in as values, then adds table-reference
 * values fetched through that application XML's database access. The remaining TypeHandler methods
 * return null or false, or do nothing.
 */
package cz.zenvovan.applications.externaldatabasemanager.database.ibatis;

import com.ibatis.sqlmap.engine.type.TypeHandler;

import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObjectValues;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXmlManager;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * jednoduchý TypeHandler přepisující běžný výstup z databáze na CustomObjectValues
 */
public class CustomObjectTypeHandler implements TypeHandler {
	//nepoužívá se
	public Object valueOf(String s) {
		return null;
	}
	//nepoužívá se
	public boolean equals(Object o, String s) {
		return false;
	}
	//nepoužívá se
	public Object getResult(ResultSet resultSet, String columnName) throws SQLException {
		return null;
	}
	public Object getResult(ResultSet resultSet, int columnIndex) throws SQLException {
		//naplni objekt
		CustomObjectValues coForm = new CustomObjectValues();
		// Position 1 holds the key passed to ApplicationXmlManager and position 2 the object name,
		// whatever columnIndex is.
		coForm.setObjectName(resultSet.getString(2), ApplicationXmlManager.getInstance().
			getApplicationXml(resultSet.getString(1)));
		// The two helper columns are matched by exact name, so any other column, including
		// positions 1 and 2 if they carry other names, is stored as a value.
		for (int i=1;i<=resultSet.getMetaData().getColumnCount();i++) {
			// pomocne sloupce ___objectName___ a ___applicationXml___ se do hodnot neukladaji
			if (!"___objectName___".equals(resultSet.getMetaData().getColumnName(i))&&
				!"___applicationXml___".equals(resultSet.getMetaData().getColumnName(i))) {
				coForm.setValue(resultSet.getMetaData().getColumnName(i),resultSet.getObject(i));
			}			
		}
		
		//nacist TableReference values
		coForm.getObjectValues().putAll(
			coForm.getCustomObject().getApplicationXml().getDatabaseAccess().
					getTableReferenceValues(coForm));
		// Table-reference values are merged last, after setObjectName has bound the bean, and
		// putAll replaces column values stored under the same keys.
		return coForm;
	}
	//nepoužívá se
	public Object getResult(CallableStatement callableStatement, int columnIndex) throws SQLException {
		return null;
	}
	//nepoužívá se
	public void setParameter(PreparedStatement preparedStatement, int index, Object parameter,
			String jdbcType) throws SQLException {
	}
}
