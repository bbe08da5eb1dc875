/*
 * Generic base class whose setPropertiesJaxb hook, taking a node and the application
 * configuration, does nothing here.
 */
package cz.zenvovan.applications.externaldatabasemanager.beans;

import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;

public class BaseBean<T> {

	public void setPropertiesJaxb(T node, ApplicationXml applicationXml) {

	}
}
