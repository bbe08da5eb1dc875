/*
 * Shows a filtered, sorted and paged list of one custom object's rows. All list state lives in a
 * ListFilter (sort property and order, filter map, page, items per page). reset replaces it each
 * request, and validate may swap it for the copy remembered in the HTTP session under
 * EDM_LIST_FILTER, keyed by object name. validate drops blank filter entries, type-checks the rest
 * and saves the filter only when there are no errors; submitAction then counts matching rows into
 * items before fetching one page.
 */
package cz.zenvovan.applications.externaldatabasemanager.forms;

import cz.zenvovan.applications.externaldatabasemanager.beans.AbstractCustomProperty;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomColumnProperty;
import cz.zenvovan.applications.externaldatabasemanager.filters.CharsetFilter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

public class ListCustomObjectForm extends AbstractCustomObjectForm {

	private ListFilter listFilter;
	private Integer items;   //number of totally items in list
	private String action;   //restoreFilter, removeFilter
	
	/**
	 * Creates the filter lazily; the delegating accessors below read the field directly, so reset
	 * or this getter must have created it first.
	 */
	public ListFilter getListFilter() {
		if (this.listFilter==null)
			this.listFilter=new ListFilter();
		return listFilter;
	}
	public void setListFilter(ListFilter listFilter) {
		this.listFilter = listFilter;
	}
	public String getSortOrder() { 
		return listFilter.getSortOrder();
	}
	public void setSortOrder(String sortOrder) {
		listFilter.setSortOrder(sortOrder);
	}
	public String getSortProperty() {
		return listFilter.getSortProperty();
	}
	public void setSortProperty(String sortProperty) {
		listFilter.setSortProperty(sortProperty);
	}

	public Map<String, Object> getFilter() {
		return listFilter.getFilter();
	}
	
	public Object getFilterValue(String formName) {
		String property = EditCustomObjectForm.getPropertyNameByFormName(formName);
		// Filter keys are bare property names, with the form prefix removed as in
		// EditCustomObjectForm.
		return getFilter().get(property);
	}
		
	public void setFilterValue(String formName, Object newValue) throws UnsupportedEncodingException {
		String property = EditCustomObjectForm.getPropertyNameByFormName(formName);
		// Values pass through CharsetFilter.tryRecodeStringToUtf before they are stored.
		getFilter().put(property,CharsetFilter.tryRecodeStringToUtf(newValue));
	}
	
	public Integer getItemsOnPage() {
		return listFilter.getItemsOnPage();
	}
	public void setItemsOnPage(Integer itemsOnPage) {
		listFilter.setItemsOnPage(itemsOnPage);
	}
	public Integer getItems() {
		return items;
	}
	public void setItems(Integer items) {
		this.items = items;
	}
	public Integer getPage() {
		//omezit stranku na rozsah 1..lastPage
		if (listFilter.getPage()<1)
			listFilter.setPage(1);
		// Clamping writes back into the filter: page 0 becomes 1, and page 5 with a last page of 3
		// becomes 3.
		if (listFilter.getPage()>getLastPage()) 
			listFilter.setPage(getLastPage());
		return listFilter.getPage();
	}
	public void setPage(Integer page) {
		listFilter.setPage(page);
	}
	/**
	 * last page 
	 * @return number of pages
	 */
	public Integer getLastPage() {
		// For example, 25 items at 10 per page give 3, 20 give 2, and 0 items give 1.
		return items/getItemsOnPage() + (items%getItemsOnPage()>0 || items==0?1:0);
	}
	/**
	 * getListPages
	 * @return page numbers from 1 to last page
	 */
	public List<Integer> getListPages() {
		// With 25 items at 10 per page this yields 1, 2, 3.
		List<Integer> listPages = new ArrayList<Integer>();
		for (int i=1;i<=getLastPage();i++) {
			listPages.add(Integer.valueOf(i));
		}
		return listPages;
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
	
	public void submitAction() {
		//nejprve count a pak ty potrebne radky
		setItems(applicationXml.getDatabaseAccess().getCountCustomObjects(
				getObjectName(), (getFilter().isEmpty() ? null : getFilter())));
		
		// The count must come first because getPage, evaluated in these arguments, clamps against
		// the last page computed from items. An empty filter is passed as null, and sorting is
		// requested as a {property, order} pair only when a sort property is given.
		setObjectForms(applicationXml.getDatabaseAccess().getCustomObjects(getObjectName(),
				getSortProperty()!=null && getSortProperty().length()!=0 ?
						new String[]{getSortProperty(), getSortOrder()} : null,
				getFilter().isEmpty() ? null : getFilter(), getPage(), getItemsOnPage()));
	}

	public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest request) {
		try {
	  		// A failure here is only printed.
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
			errors.add("objectName",new ActionMessage("objectName"));
		}
		
		//obnovit filtr ze session

		if (getAction().equals("restoreFilter")) {  
			// The session's own ListFilter instance is adopted, so changes made in this request
			// also change the remembered filter; nothing happens if none was stored for this
			// object name.
			restoreListFilter(request);
		}
		
		//nejprve odstranit nenaplnene hodnoty filtru a vyhodnotit validaci
		List<String> removedFilterKeys = new ArrayList<String>(); 

		for (String key : getFilter().keySet()) {
			Object o = getFilter().get(key);
			// Entries that are null or empty are dropped, and so is every entry when action is
			// removeFilter; the others must pass their property's type check.
			if (o!=null&& o.toString().length()!=0 && !getAction().equals("removeFilter")) {
				//je naplnen
				AbstractCustomProperty acp =
					getCurrentCustomObject().getPropertiesMap().get(key);
				  // The filter key must name a property defined on the current custom object.
				  if (! acp.isTypeValidValue(o)) {
				    	 errors.add(acp.getName(),new ActionMessage(
				    			 "form.errors.badFormat"+acp.getBadFormatMessageSuffix(),
					    		 acp.getLegend(), 
					    		 (acp instanceof CustomColumnProperty?((CustomColumnProperty)acp).getLength():0)));
				     }
			} else {
				// Removal waits until after the loop because removing from the map while iterating
				// its keySet throws ConcurrentModificationException.
				removedFilterKeys.add(key);   //nemuzu mazat hned!
			}
		}
		for (String key : removedFilterKeys) {
			getFilter().remove(key);
		}
		
		if (errors.isEmpty()) {
			// An invalid filter is not remembered, so a later restoreFilter brings back the last
			// valid one.
			saveListFilter(request);
		}

		return errors;
	}
	
	private void saveListFilter(HttpServletRequest request) {
		Map<String, ListFilter> listFilter = (Map<String, ListFilter>)
			request.getSession().getAttribute("EDM_LIST_FILTER");
		// The map is created on first save and shared by all object names in this session; each
		// save replaces that object's entry.
		if (listFilter==null) {
			listFilter= new HashMap<String, ListFilter>();
			request.getSession().setAttribute("EDM_LIST_FILTER", listFilter);
		}
		listFilter.put(getObjectName(), getListFilter());		
	}
	
	private void restoreListFilter(HttpServletRequest request) {
	
		Map<String, ListFilter> listFilter = (Map<String, ListFilter>)
			request.getSession().getAttribute("EDM_LIST_FILTER");
		
		if (listFilter!=null) {
			ListFilter oldListFilter = listFilter.get(getObjectName());
			if (oldListFilter!=null) {
				setListFilter(oldListFilter);
			}
		}		
	}
	
	public void reset(ActionMapping actionMapping, HttpServletRequest request) {
		listFilter = new ListFilter(); //jen novy filter
		items = null;
		// action is reset to an empty string so that the equals calls in validate never see null
		// when the parameter is absent.
		action="";
	}
	
}
