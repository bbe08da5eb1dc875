/*
 * Lets one custom object be viewed, prepared for creation, or edited and saved. Struts calls
 * reset, then fills values through setValue or through setFormValue, whose prefixed names tell
 * column, column-reference and indexed table-reference fields apart; indexed items are gathered
 * per property in tableReferenceValues. validate rebinds the values bean to the object name, then
 * either checks a posted form or fills defaults for a new object, and submitAction then saves or
 * loads it. A non-null submitted marks a posted form throughout: it chooses the validation, the
 * database call and the forward.
 */
package cz.zenvovan.applications.externaldatabasemanager.forms;

import cz.zenvovan.applications.externaldatabasemanager.beans.AbstractCustomProperty;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomColumnProperty;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomColumnReference;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObjectValues;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomTableReference;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * slouzi k editaci a zaroven pro view objektu
 */
public class EditCustomObjectForm extends AbstractCustomObjectForm {
	
	private String action;
	private String submitted;  //odeslany form
	
	/**
	 * Holds, per table-reference property, the indexed items received so far in this request, kept
	 * ordered by index; reset replaces the map, so items never carry over between requests.
	 */
	private Map<String, SortedTwoList> tableReferenceValues;

	/**
	 * @return the submitted
	 */
	public String getSubmitted() {
		return submitted;
	}

	/**
	 * @param submitted the submitted to set
	 */
	public void setSubmitted(String submitted) {
		this.submitted = submitted;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}


	public void reset(ActionMapping actionMapping, HttpServletRequest request) {
		setSubmitted(null);
		setAction("");
		tableReferenceValues = new HashMap<String, SortedTwoList>();
	} 
	
	public static String getFormNameByProperty(AbstractCustomProperty acp) {
		String prefix=null;
		if (acp instanceof CustomColumnProperty) {
			prefix = CustomColumnProperty.FORM_PROPERTY_PREFIX;
		} else if (acp instanceof CustomColumnReference) {
			prefix = CustomColumnReference.FORM_PROPERTY_PREFIX;			
		} else if (acp instanceof CustomTableReference) {
			// kolekce
			prefix = CustomTableReference.FORM_PROPERTY_PREFIX;
		}
		return prefix+acp.getName();
	}
	
	// vsechny prefixy maji stejnou delku
	public static String getPropertyNameByFormName(String formName) {
		// A formName shorter than that prefix makes substring throw
		// StringIndexOutOfBoundsException.
		return formName.substring(CustomColumnProperty.FORM_PROPERTY_PREFIX.length());
	}
	
	/**
	 * Get value from one property using PropertyForm
	 * property can have prefix:
	 *  ColProp - column property
	 *  ColRef - column reference property
	 *  TabRef - value of collection property. Part after last "___" is list index
	 * @param formName
	 * @return value
	 */
	public Object getFormValue(String formName) {
		String property = getPropertyNameByFormName(formName);
		if (formName.startsWith(CustomTableReference.FORM_PROPERTY_PREFIX)) {
			// A name that is itself a defined property addresses the whole collection rather than
			// one item, so no value is returned.
			if (getCurrentCustomObject().getPropertiesMap().get(property)!=null) {
				return null;
			}
			// For a property part such as items___2, indStr is 2 and the list name is items; with
			// no ___ at all, lastIndexOf gives -1, and the substring below throws, which is
			// caught.
			String indStr = property.substring(property.lastIndexOf("___")+3);
			try {
				property = property.substring(0,property.lastIndexOf("___"));
			} catch (Exception e) {
				return null;
			}
			List o = (List<Object>) getCurrentCustomObjectValues().getValue(property);
			// The index is parsed as an int: a non-numeric suffix throws NumberFormatException,
			// and an index past the list's end throws IndexOutOfBoundsException.
			return o!=null?o.get(Integer.parseInt(indStr)):null; 
		}
		return getCurrentCustomObjectValues().getValue(property);
	}
	
	public void setFormValue(String formName, Object value) {
		String property = getPropertyNameByFormName(formName);
		// This covers both reference kinds, so an empty selection is stored as null rather than an
		// empty string.
		if ((formName.startsWith(CustomTableReference.FORM_PROPERTY_PREFIX)||formName.startsWith(CustomColumnReference.FORM_PROPERTY_PREFIX))&&value.equals("")) {
			//u referenci radeji null nez ""
			value = null;
		}
		if (formName.startsWith(CustomTableReference.FORM_PROPERTY_PREFIX)) {
			//klic je vzdycky cislo
			if (getCurrentCustomObject().getPropertiesMap().get(property)!=null) {
				return ; //nema byt uzivatelem nastavovano
			}
			// Here the suffix is parsed as a Long; without ___ the second substring throws, and
			// nothing in this method catches it.
			String indStr = property.substring(property.lastIndexOf("___")+3);
			property = property.substring(0,property.lastIndexOf("___"));
			SortedTwoList o = tableReferenceValues.get(property);
			if (o==null) {
				o = new SortedTwoList();
				tableReferenceValues.put(property, o);
			}
			// Each call appends one entry, so items posted as list___1=b and then list___0=a yield
			// [a, b]; a repeated index adds a second entry instead of replacing the first.
			o.add(Long.valueOf(indStr),value);
			value=o.getValueList();
		}
		// For table references the property receives the whole ordered item list, not the single
		// value.
		getCurrentCustomObjectValues().setValue(property,value);
	}
	
	/**
	 * Get value of one property
	 * @param property
	 * @return value
	 */
	public Object getValue(String property) {
		return getCurrentCustomObjectValues().getValue(property);
	}
	public void setValue(String property, Object newValue) {
		getCurrentCustomObjectValues().setValue(property,newValue);
	}
	/**
	 * @return true if all primary key values are set
	 */
	public Boolean getAllPkValues() {
		return getCurrentCustomObjectValues().isAllPkValues();
	}	
	
	public void submitAction() {
		// A posted form is saved as filled and validated.
		if (getSubmitted()!=null) {
			applicationXml.getDatabaseAccess().saveCustomObject(getCurrentCustomObjectValues());
		} else {
			// When every primary key is known, the stored row replaces the bean's content;
			// otherwise no database call is made and the bean keeps what validation left in it.
			if (getCurrentCustomObjectValues().isAllPkValues()) {
				//nacist ten object
				getCurrentCustomObjectValues().setCustomObjectForm(
					applicationXml.getDatabaseAccess().getCustomObject(
						getObjectName(),getCurrentCustomObjectValues().getPkValuesList()));
			} else if (getCurrentCustomObjectValues().isAnyFkValues()) {
			}
			
		}
	}
		
	public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest request) {
		try {
			// A failure here is only printed, and validation continues.
			request.setCharacterEncoding("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}				
		
		ActionErrors errors = new ActionErrors();
		if (getObjectName()!=null && getObjectName().length()!=0) {
			//nacist PK
			if (getCurrentCustomObjectValues()!=null) {
				getCurrentCustomObjectValues().setObjectName(getObjectName(), getApplicationXml());
			}
		} else {
			//nemam objectName => chyba
			errors.add("objectName",new ActionMessage("form.errors.unknownObjectName"));
		}
		//odeslany form => validace ukladani, jinak priprava editace

		if (getSubmitted()!=null) {
			// Both branches add to the same errors instance, which is returned below.
			validateSave(errors, actionMapping,request);
		} else {
			validateEdit(errors, actionMapping,request);
		}

		return errors;
	}
	private ActionErrors validateSave(ActionErrors errors, ActionMapping actionMapping, HttpServletRequest request) {
		   //validace hodnot
		   for (AbstractCustomProperty acp : getCurrentCustomObject().getPropertiesList()) {
		   	    
			     // verify field value types (DateTimes etc..)
			     if (!acp.isTypeValidValue(getCurrentCustomObjectValues())) {
			    	 // The message key is the base key plus a property-specific suffix. The legend
			    	 // is passed as an argument, and so is the length for column properties only,
			    	 // with 0 for all others.
			    	 errors.add(acp.getName(),new ActionMessage(
			    			 "form.errors.badFormat"+acp.getBadFormatMessageSuffix(),
				    		 acp.getLegend(), 
				    		 (acp instanceof CustomColumnProperty?((CustomColumnProperty)acp).getLength():0)));

			     }

			     // check nullable
			     if (!acp.isNullable()&&!acp.isGenerated()&&
		    			 (getCurrentCustomObjectValues().getValue(acp.getName())==null||
		    			  getCurrentCustomObjectValues().getValue(acp.getName()).toString().length()==0)) {
		    		 // Generated properties are exempt. A value counts as missing when it is null
		    		 // or its string form is empty, so whitespace still passes.
		    		 errors.add(acp.getName(),
		    		   new ActionMessage("form.errors.noNullable",acp.getLegend()));
		    	 }
		    	 //check unique value
			     if (acp.isUnique()&&! applicationXml.getDatabaseAccess().checkUnique(getObjectName(),
			    		 getCurrentCustomObjectValues().getPkValuesList(),
			    		 acp,
			    		 getCurrentCustomObjectValues().getValue(acp.getName()))) {
				    // The current primary key values go to checkUnique together with the value,
				    // and every uniqueness failure shares the key unique rather than the property
				    // name.
				    errors.add("unique",
				       new ActionMessage("form.errors.unique", acp.getLegend()));
			     }			     
		   }
		 
		   //jen nove
		   if (getAction().equalsIgnoreCase("New")) {   
			   // check unique PK
			   if (getCurrentCustomObjectValues().getPkValuesList().size()!=0 
	    			 &&  applicationXml.getDatabaseAccess().
	    				getCustomObject(getObjectName(),getCurrentCustomObjectValues().getPkValuesList())!=null) {

	    		 // This runs only for action New, compared ignoring case: an existing row under
	    		 // the same primary key values blocks creation, and an empty key list skips the
	    		 // lookup.
	    		 errors.add("primaryKeys",new ActionMessage("form.errors.notUniquePrimaryKeys"));
		   }
		   }
		return errors;

	}
	
	private ActionErrors validateEdit(ActionErrors errors, ActionMapping actionMapping, HttpServletRequest request) {
		//  novy objekt bez PK => defaultni hodnoty
		if (getCurrentCustomObjectValues().getPkValuesList().size()==0) {
			for (AbstractCustomProperty acp : getCurrentCustomObject().getPropertiesList()) {
				//pokud nemam hodnotu => nastavit defaultni, ne pro kolekce
				if (!(acp instanceof CustomTableReference) && getCurrentCustomObjectValues().getValue(acp.getName())==null) {
					// Only objects without primary key values get defaults, and only for
					// properties that are still null; collections are skipped.
					getCurrentCustomObjectValues().setValue(acp.getName(), acp.getTranslateDefaultValue());
				}
			}
		}
		return errors;
	}
	
	public ActionForward getActionForward(ActionMapping actionMapping) {
		if (getSubmitted()!=null) {
			//parametry objektu se musi pridat do linku
			
			ActionForward af = new ActionForward(actionMapping.findForward("success"));
			// The path gets objectName followed by the text from getPkValueParamsLink, so the
			// success target receives the saved object's identity as query parameters.
			af.setPath(af.getPath()+"?objectName="+getObjectName()+
					CustomObjectValues.getPkValueParamsLink(getCurrentCustomObjectValues()));
			return af;
		}			
		return super.getActionForward(actionMapping);
	}
	
	public boolean isCanSave() {
		// Saving is allowed unless the current custom object is read-only.
		return !getCurrentCustomObject().getReadOnly();
	}
	
}
