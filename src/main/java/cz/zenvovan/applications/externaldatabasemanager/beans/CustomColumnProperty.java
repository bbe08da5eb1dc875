/*
 * Models one table column of a custom object, built from a Property XML element, and uses its SQL
 * type (a java.sql.Types code) and length to check submitted values, pick date and timestamp input
 * components, choose a bad-format message suffix and expand a CURRENT_TIMESTAMP default. The base
 * class supplies the shared fields and the HTML component, which this class uses for select
 * labels. setSqlType must be called before any switch on the SQL type runs, because switching on a
 * null Integer throws NullPointerException.
 */
package cz.zenvovan.applications.externaldatabasemanager.beans;

import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Element;

/**
 * Custom column property class extendet by abstract property class, holds internal object property bean.
 */
public class CustomColumnProperty extends AbstractCustomProperty {

    /**
     * Length.
     */
    private Integer length;
    /**
     * SQL data type.
     */
    private Integer sqlType;
    /**
     * Prefix in HTML form.
     */
    public static final String FORM_PROPERTY_PREFIX = "ColProp__";

    /**
     * Constructor.
     */
    public CustomColumnProperty() {
    }

    @Override
    protected void setProperties(Element propertyNode) {
        // The base call fills legend, overview flag, XML default and HTML component first; this
        // override then adds the fields that only column properties read from their own elements.
        super.setProperties(propertyNode);
        this.name = propertyNode.getElementsByTagName("Name").item(0).getTextContent();
        // Generated and Unique become false, never null, when their element is missing, and true
        // only for text equal to "true" in any letter case.
        this.generated = propertyNode.getElementsByTagName("Generated").getLength() > 0 && propertyNode.getElementsByTagName("Generated").item(0).getTextContent().equalsIgnoreCase("true");
        this.unique = propertyNode.getElementsByTagName("Unique").getLength() > 0 && propertyNode.getElementsByTagName("Unique").item(0).getTextContent().equalsIgnoreCase("true");
    }

    @Override
    public String getFormPropertyPrefix() {
        return FORM_PROPERTY_PREFIX;
    }

    /**
     * Gets length.
     * @return length
     */
    public Integer getLength() {
        return this.length;
    }

    /**
     * Sets length.
     * @param length length
     */
    public void setLength(Integer length) {
        this.length = length;
    }

    /**
     * Sets SQL data type.
     * @param sqlType SQL data type
     */
    public void setSqlType(Integer sqlType) {
        this.sqlType = sqlType;
    }

    /**
     * Gets SQL data type.
     * @return SQL data type
     */
    public Integer getSqlType() {
        return this.sqlType;
    }

    @Override
    public Object getTranslateDefaultValue() {
        // Only a TIMESTAMP column whose default is the exact string CURRENT_TIMESTAMP is expanded,
        // to the current time formatted as yyyy-MM-dd HH:mm:ss. Every other default, including
        // CURRENT_TIMESTAMP on a DATE column, is returned unchanged.
        if ((getSqlType() == Types.TIMESTAMP) && "CURRENT_TIMESTAMP".equals(getDefaultValue())) {
            SimpleDateFormat sdfT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdfT.format(new Date());
        }
        return getDefaultValue();
    }

    @Override
    public Object getLabelValue(CustomObjectValues objectForm) {
        // option component: translate stored value to its option label
        if (getHtmlComponent().getType() == HtmlComponent.HTML_COMPONENT_SELECT) {
            return getHtmlComponent().getOptionLabelForValue(objectForm.getValue(getName()));
        } else {
            return objectForm.getValue(getName());
        }
    }

    @Override
    public Integer getHtmlComponentType() {
        // DATE and TIMESTAMP columns always report the fixed date or timestamp component type,
        // whatever Html element was configured. Other types use the configured component.
        switch (getSqlType()) {
            case Types.DATE:
                return HtmlComponent.getDateHtmlComponent().getType();
            case Types.TIMESTAMP:
                return HtmlComponent.getTimestampHtmlComponent().getType();
            default:
                return super.getHtmlComponentType();
        }
    }

    @Override
    public Boolean isTypeValidValue(CustomObjectValues currentCustomObjectValues) {
        // The base check must run first: it stores null in place of a null or empty value, so the
        // value read below is null for blank input and passes.
        if (!super.isTypeValidValue(currentCustomObjectValues)) {
            return false;
        }

        return isTypeValidValue(currentCustomObjectValues.getValue(getName()));
    }

    @Override
    public Boolean isTypeValidValue(Object value) {

        if (!super.isTypeValidValue(value)) {
            return false;
        }

        // A null value is accepted for every SQL type; nullability is not checked here.
        if (value != null) {
            switch (getSqlType()) {
                case Types.VARCHAR:
                case Types.LONGVARCHAR:
                    // With length 10, the 11-character text "hello world" is rejected.
                    if (value.toString().length() > getLength()) {
                        return false;
                    }
                    break;
                case Types.INTEGER:
                case Types.BIGINT:
                    // INTEGER uses int parsing, so "3000000000" fails for INTEGER but passes for
                    // BIGINT; text with a decimal point fails both.
                    try {
                        if (getSqlType() == Types.BIGINT) {
                            Long.parseLong(value.toString());
                        } else {
                            Integer.parseInt(value.toString());
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    break;
                case Types.DOUBLE:
                case Types.FLOAT:
                    try {
                        Double.parseDouble(value.toString());
                    } catch (Exception e) {
                        return false;
                    }
                    break;
                case Types.DATE:
                    // SimpleDateFormat is lenient unless set otherwise, and parse(String) need not
                    // consume the whole text, so out-of-range fields roll over and trailing
                    // characters after a matching prefix still pass.
                    SimpleDateFormat sdfD = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        sdfD.parse(value.toString());
                    } catch (Exception e) {
                        return false;
                    }
                    break;
                case Types.TIMESTAMP:
                    SimpleDateFormat sdfT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        sdfT.parse(value.toString());
                    } catch (Exception e) {
                        return false;
                    }
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The base text ends with the HTML component and no newline, so one is added before the
        // column fields.
        sb.append(super.toString()).append("\n");
        sb.append("SQL type: ").append(getSqlType()).append("\n");
        sb.append("Length: ").append(getLength());
        return sb.toString();
    }

    @Override
    public String getBadFormatMessageSuffix() {
         // Types not listed fall back to the base suffix, an empty string.
         switch (getSqlType()) {
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
                return ".varchar";
            case Types.INTEGER:
            case Types.BIGINT:
                return ".integer";
            case Types.DOUBLE:
            case Types.FLOAT:
                return ".double";
            case Types.DATE:
                return ".date";
            case Types.TIMESTAMP:
                return ".timestamp";
            default:
                return super.getBadFormatMessageSuffix();
        }
    }
}
