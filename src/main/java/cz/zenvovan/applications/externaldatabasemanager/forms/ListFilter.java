package cz.zenvovan.applications.externaldatabasemanager.forms;

import java.util.HashMap;
import java.util.Map;

/**
 * Sort, filter and paging of one object list; kept in the session per object name.
 */
public class ListFilter {
	private String sortOrder;
	private String sortProperty;
	private Map<String, Object> filter = new HashMap<String, Object>();
	private Integer itemsOnPage = 20;
	private Integer page = 1;

	public String getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	public String getSortProperty() {
		return sortProperty;
	}
	public void setSortProperty(String sortProperty) {
		this.sortProperty = sortProperty;
	}
	public Map<String, Object> getFilter() {
		return filter;
	}
	public Integer getItemsOnPage() {
		return itemsOnPage;
	}
	/**
	 * A null value keeps the current count.
	 */
	public void setItemsOnPage(Integer itemsOnPage) {
		if (itemsOnPage != null)
			this.itemsOnPage = itemsOnPage;
	}
	public Integer getPage() {
		return page;
	}
	/**
	 * A null value keeps the current page.
	 */
	public void setPage(Integer page) {
		if (page != null)
			this.page = page;
	}
}
