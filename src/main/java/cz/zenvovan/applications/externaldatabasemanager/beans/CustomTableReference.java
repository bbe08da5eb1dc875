/*
 * Reference held through a separate relation table, so one object can point to many referenced
 * objects; its form value is a list of referenced keys. setProperties reads the table name and
 * optional active column from XML and renames the property after the table. getLabelValue turns
 * the key list into labels by database lookups. setMyObject must be called before labels are read,
 * since database access is reached through the owning object.
 */
package cz.zenvovan.applications.externaldatabasemanager.beans;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class CustomTableReference extends CustomReference {
	/** Jmeno tabulky, presne vztahu */
	private String tableName;
	/** Jmeno column v tabulce, urcujici, zda je vztah aktivni */
	private String tableActiveColumn;
	/** Jmeno column v tabulce pro tento objekt */
	private String myColumn;
	/** objekt, ze ktereho je znacka */
	private CustomObject myObject;

	private String referencedObjectColumn;
	
	/**
	 * Used by getFkValueParamsLink to address this property as an indexed form field.
	 */
	public final static String FORM_PROPERTY_PREFIX = "TabRef___";
	
	@SuppressWarnings("unchecked")
	public List<Object> getLabelValue(CustomObjectValues objectForm) {
		List<Object> ret = new ArrayList<Object>();
		Object list = objectForm.getValue(getName());
		// A missing value or one that is not a list yields an empty list.
		if (list != null && list instanceof List) {
			List<Object> listObj = (List<Object>)list;
			for (Object o : listObj ) {
				CustomObjectValues cof = getMyObject().getApplicationXml().getDatabaseAccess().getCustomObjectByPkValue(getReferencedObject(), o);
				// A key with no matching row gives a null label at its position, so the result
				// keeps the key list's size and order.
				ret.add( cof != null ? getReferencedObject().getObjectLabel(cof) : null );
			}
		}
		return ret;
	}

	protected void setProperties(Element propertyNode) {
		super.setProperties(propertyNode);
		// The element must contain a Table child with a Name; without them item(0) is null and
		// parsing fails.
		Element tableEl = (Element) propertyNode.getElementsByTagName("Table").item(0);
		tableName = tableEl.getElementsByTagName("Name").item(0).getTextContent();
		// aktivni sloupec property Active
		tableActiveColumn = tableEl.getElementsByTagName("ActiveColumn").getLength() > 0 ? tableEl.getElementsByTagName("ActiveColumn").item(0).getTextContent() : null;
		// Renaming the property to the table name means the object's value map stores this
		// reference's key list under the table name.
		name = tableName;
	}
	/* (non-Javadoc)
	 * @see cz.zenvovan.applications.externaldatabasemanager.beans.AbstractCustomProperty#getHtmlComponentType()
	 */
	public Integer getHtmlComponentType() {
		return HtmlComponent.getMultiRefHtmlComponent().getType();
	}
	/**
	 * @return the fORM_PROPERTY_PREFIX
	 */
	public String getFormPropertyPrefix() {
		return FORM_PROPERTY_PREFIX;
	}
	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}
	/**
	 * @param tableName the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	/**
	 * @return the tableActiveColumn
	 */
	public String getTableActiveColumn() {
		return tableActiveColumn;
	}
	/**
	 * @param tableActiveColumn the tableActiveColumn to set
	 */
	public void setTableActiveColumn(String tableActiveColumn) {
		this.tableActiveColumn = tableActiveColumn;
	}
	/**
	 * @param myColumn the myColumn to set
	 */
	public void setMyColumn(String myColumn) {
		this.myColumn = myColumn;
	}
	/**
	 * @return the myColumn
	 */
	public String getMyColumn() {
		return myColumn;
	}

	public void setReferencedObjectColumn(String referencedObjectColumn) {
		this.referencedObjectColumn = referencedObjectColumn;
	}

	public String getReferencedObjectColumn() {
		return referencedObjectColumn;
	}
	
	/* (non-Javadoc)
	 * @see cz.zenvovan.applications.externaldatabasemanager.beans.AbstractCustomProperty#getDefaultValue()
	 */
	public Object getDefaultValue() {
		// A new empty list on each call keeps separate default value maps from sharing one list.
		return new ArrayList<CustomObjectValues>();
	}

	public void setMyObject(CustomObject myObject) {
		this.myObject = myObject;
	}

	public CustomObject getMyObject() {
		return myObject;
	}
	/**
	 * Requires both myObject and referencedObject to be set, since their names are read directly.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append("\n");
		sb.append("Relation table: ").append(getTableName()).append("\n");
		sb.append("Active column: ").append(getTableActiveColumn()).append("\n");
		sb.append("My referenced column: ").append(getMyColumn()).append("\n");
		sb.append("My object name: ").append(getMyObject().getObjectName()).append("\n");
		sb.append("Referenced column: ").append(getReferencedObjectColumn()).append("\n");
		sb.append("Referenced object name: ").append(getReferencedObject().getObjectName());
		return sb.toString();
	}
}
