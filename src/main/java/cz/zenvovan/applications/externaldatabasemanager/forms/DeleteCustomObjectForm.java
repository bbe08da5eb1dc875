/*
 * Deletes one custom object row identified by its primary key values. Request parameters arrive
 * through setValue into the base class's values bean. validate rebinds that bean and rejects a
 * missing object name or an empty primary-key list, and submitAction passes the name and key list
 * to the application XML's database access.
 */
package cz.zenvovan.applications.externaldatabasemanager.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

public class DeleteCustomObjectForm extends AbstractCustomObjectForm {
	
	public void reset(ActionMapping actionMapping, HttpServletRequest request) {
	}
	/**
	 * @param property
	 * @return value of the property
	 */
	public Object getValue(String property) {
		return getCurrentCustomObjectValues().getValue(property);
	}
	public void setValue(String property, Object newValue) {
		getCurrentCustomObjectValues().setValue(property, newValue);
	}
		
	
	public void submitAction() {
		applicationXml.getDatabaseAccess().deleteCustomObject(getObjectName(),getCurrentCustomObjectValues().getPkValuesList());
	}

	public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest request) {
		ActionErrors errors = new ActionErrors();
		if (getObjectName()!=null && getObjectName().length()!=0) {
			//nacist PK
			if (getCurrentCustomObjectValues()!=null) {
				getCurrentCustomObjectValues().setObjectName(getObjectName(), getApplicationXml());
			}
		} else {
			//nemam objectName => chyba
			errors.add("objectName",new ActionMessage("objectName"));
		}
		//nemam pk =>chyba
		if (getCurrentCustomObjectValues().getPkValuesList().size()==0) {
			// This check runs independently of the name check, so both errors can be reported
			// together.
			errors.add("pkValues",new ActionMessage("pkValues"));
		}
		
		return errors;
	}
}
