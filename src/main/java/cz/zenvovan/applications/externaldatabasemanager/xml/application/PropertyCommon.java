/*
 * Declares an empty abstract JAXB type named propertyCommon, mapped by field, with no elements of
 * its own.
 */
package cz.zenvovan.applications.externaldatabasemanager.xml.application;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "propertyCommon", propOrder = {
})
public abstract class PropertyCommon {
}
