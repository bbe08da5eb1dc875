package cz.zenvovan.applications.externaldatabasemanager.forms;

import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObject;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObjectValues;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Base Struts form for one custom object. applicationXml must be set before the object name,
 * custom object or values are used.
 */
public abstract class AbstractCustomObjectForm extends ActionForm {
	private String objectName;    //object - jméno
	private CustomObject currentCustomObject; //object - typ
	private CustomObjectValues currentCustomObjectValues; //object - hodnoty
	
	private List<CustomObjectValues> objectForms = new ArrayList<CustomObjectValues>();
	private Integer currPage;    // která stránka je zobrazena
	private Integer maxPage;     // max stránek
	
	protected Logger log = Logger.getLogger(getClass());
	protected ApplicationXml applicationXml;
	
	/**
	 * @return Returns the objectName, first custom object name if none set.
	 */
	public String getObjectName() {
		// A null name falls back to the first custom object. An empty custom object list makes
		// get(0) throw.
		if (objectName==null) {
			objectName = applicationXml.getCustomObjectList().get(0).getObjectName();
		}
		return objectName;
	}
	
	/**
	 * The order matters: applicationXml is assigned first, so a null name falls back to the first
	 * object of the new configuration. The custom object is null for an unknown name. The values
	 * are always replaced by an empty instance bound to that name.
	 */
	public void resetObjectNameByRequestProcessor(String newObjectName, ApplicationXml newApplicationXml) {
		objectName = newObjectName;
		applicationXml = newApplicationXml;
		currentCustomObject = getApplicationXml().getCustomObjectNameMap().get(getObjectName());
		currentCustomObjectValues = new CustomObjectValues();
		currentCustomObjectValues.setObjectName(getObjectName(),getApplicationXml());
		
	}
	/**
	 * @param objectName The objectName to set.
	 */
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
	/**
	 * @return Returns the currentCustomObject.
	 */
	public CustomObject getCurrentCustomObject() {
		return currentCustomObject;
	}
	/**
	 * @param currentCustomObject The currentCustomObject to set.
	 */
	public void setCurrentCustomObject(CustomObject currentCustomObject) {
		this.currentCustomObject = currentCustomObject;
	}
	
	/**
	 * @return Returns the currentCustomObjectValues.
	 */
	public CustomObjectValues getCurrentCustomObjectValues() {
		return currentCustomObjectValues;
	}
	/**
	 * @return Returns the objectForms.
	 */
	public List<CustomObjectValues> getObjectForms() {
		return objectForms;
	}
	/**
	 * @param listForms The objectForms to set.
	 */
	public void setObjectForms(List<CustomObjectValues> listForms) {
		this.objectForms = listForms;
	}
	/**
	 * @return Returns the currPage.
	 */
	public Integer getCurrPage() {
		return currPage;
	}
	/**
	 * @param currPage The currPage to set.
	 */
	public void setCurrPage(Integer currPage) {
		this.currPage = currPage;
	}
	/**
	 * @return Returns the maxPage.
	 */
	public Integer getMaxPage() {
		return maxPage;
	}
	/**
	 * @param maxPage The maxPage to set.
	 */
	public void setMaxPage(Integer maxPage) {
		this.maxPage = maxPage;
	}
	
	/**
	 * Reads applicationXml directly, so it fails if the form has not been given one.
	 */
	public List<CustomObject> getCustomObjects() {
		return applicationXml.getCustomObjectList();
	}
	
	public abstract void submitAction();
	
	/**
	 * validace; podle typu formu napriklad nastavi editovane hodnoty nebo filtr seznamu
	 */
	public abstract ActionErrors validate(ActionMapping actionMapping, HttpServletRequest request) ;
	
	public abstract void reset(ActionMapping actionMapping, HttpServletRequest request);

	/**
	 * @param actionMapping
	 * @return forward "success"
	 */
	public ActionForward getActionForward(ActionMapping actionMapping) {
		return actionMapping.findForward("success");
	}
	/**
	 * Callers use this forward when validation or the action fails.
	 */
	public ActionForward getActionErrorForward(ActionMapping actionMapping) {
		return actionMapping.findForward("error");
	}
	/**
	 * @param applicationXml The applicationXml to set.
	 */
	public void setApplicationXml(ApplicationXml applicationXml) {
		this.applicationXml = applicationXml;
	}
	/**
	 * @return Returns the applicationXml.
	 */
	public ApplicationXml getApplicationXml() {
		return applicationXml;
	}

}
