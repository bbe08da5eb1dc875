/*
 * Describes how a property is rendered as a form control: a numeric type code, optional size and,
 * for selects, parallel lists of option values and labels read from XML. Factories return fresh
 * components of a fixed type, and setProperties fills the options for the select type.
 * getOptionLabelForValue maps a stored value back to its label.
 */
package cz.zenvovan.applications.externaldatabasemanager.beans;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class HtmlComponent {
	public static final int HTML_COMPONENT_TEXT = 0;
	public static final int HTML_COMPONENT_SELECT = 1;
	public static final int HTML_COMPONENT_TEXTAREA = 2;
	public static final int HTML_COMPONENT_SIMPLY_REF = 3;
	public static final int HTML_COMPONENT_MULTI_REF = 4;
	public static final int HTML_COMPONENT_DATE = 5;	
	public static final int HTML_COMPONENT_TIMESTAMP = 6;	

	/**
	 * Defaults to a text field when no type is given.
	 */
	private Integer type = HTML_COMPONENT_TEXT;
	private Integer cols;
	private Integer rows;
	/**
	 * optionsValue and optionsLabel are parallel, so index i in one matches index i in the other.
	 */
	private List<String> optionsValue;
	private List<String> optionsLabel = new ArrayList<String>();
	
	HtmlComponent() {
		optionsValue = new ArrayList<String>();
	}
	
	HtmlComponent(Integer type) {
		// Chains to the no-argument constructor so the value list exists before the type is set.
		this();
		this.type = type;
	}
	/**
	 * @return the type
	 */
	public Integer getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(Integer type) {
		this.type = type;
	}
	/**
	 * @return the cols
	 */
	public Integer getCols() {
		return cols;
	}
	/**
	 * @param cols the cols to set
	 */
	public void setCols(Integer cols) {
		this.cols = cols;
	}
	/**
	 * @return the rows
	 */
	public Integer getRows() {
		return rows;
	}
	/**
	 * @param rows the rows to set
	 */
	public void setRows(Integer rows) {
		this.rows = rows;
	}
	/**
	 * @return the optionsValue
	 */
	public List<String> getOptionsValue() {
		return optionsValue;
	}
	/**
	 * @param optionsValue the optionsValue to set
	 */
	public void setOptionsValue(List<String> optionsValue) {
		this.optionsValue = optionsValue;
	}
	/**
	 * @return the optionsLabel
	 */
	public List<String> getOptionsLabel() {
		return optionsLabel;
	}
	/**
	 * @param optionsLabel the optionsLabel to set
	 */
	public void setOptionsLabel(List<String> optionsLabel) {
		this.optionsLabel = optionsLabel;
	}
	
	public static HtmlComponent getSimplyRefHtmlComponent() {
		return new HtmlComponent(HTML_COMPONENT_SIMPLY_REF);
	}
	public static HtmlComponent getDateHtmlComponent() {
		return new HtmlComponent(HTML_COMPONENT_DATE);
	}
	public static HtmlComponent getTimestampHtmlComponent() {
		return new HtmlComponent(HTML_COMPONENT_TIMESTAMP);
	}
	public static HtmlComponent getMultiRefHtmlComponent() {
		return new HtmlComponent(HTML_COMPONENT_MULTI_REF);
	}
	public void setProperties(Element htmlEl) {
		// Only the select type reads anything; the timestamp type matches no case and is left
		// unchanged.
		switch (getType()) {
			case HTML_COMPONENT_TEXT:
			case HTML_COMPONENT_TEXTAREA:
			case HTML_COMPONENT_SIMPLY_REF:
			case HTML_COMPONENT_MULTI_REF:
			case HTML_COMPONENT_DATE:
				break;
			case HTML_COMPONENT_SELECT:
				// options
				NodeList options = ((Element)htmlEl.getElementsByTagName("Options").item(0)).getElementsByTagName("Option");
				int l = options.getLength();
				for (int i = 0; i < l;i++) {
					Element option = (Element) options.item(i);
					getOptionsValue().add(option.getAttribute("value"));
					getOptionsLabel().add(option.getTextContent());
				}
				break;
		}
	}
	/**
	 * Compares by the value's text, so values ["1","2"] with labels ["Yes","No"] map the Integer 2
	 * to "No"; no match gives "", and the value must be non-null.
	 */
	public String getOptionLabelForValue(Object value) {
		int l = getOptionsValue().size();
		for (int i = 0; i < l; i++) {
			if (getOptionsValue().get(i).equals(value.toString())) {
				return getOptionsLabel().get(i);
			}
		}
		return "";
	}
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Html component: ").append(getType()).append("\n");
		sb.append("Size rows/cols: ").append(getRows()).append("/").append(getCols()).append("\n");
		sb.append("Options labels: ").append(getOptionsLabel()).append("\n");
		sb.append("Options values: ").append(getOptionsValue());
		return sb.toString();
	}
}
