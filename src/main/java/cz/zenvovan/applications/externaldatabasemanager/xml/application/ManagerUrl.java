package cz.zenvovan.applications.externaldatabasemanager.xml.application;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the sequence of the six children. Every one is optional, and an absent element
 * leaves its field null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "managerUrl", propOrder = {
        "communicationUrl",
        "browserUrl",
        "taskPoolUrl",
        "taskPoolAuthId",
        "userObject",
        "companyObject"
})
public class ManagerUrl {

    @XmlElement(name = "CommunicationUrl")
    protected String communicationUrl;
    @XmlElement(name = "BrowserUrl")
    protected String browserUrl;
    @XmlElement(name = "TaskPoolUrl")
    protected String taskPoolUrl;
    @XmlElement(name = "TaskPoolAuthId")
    protected String taskPoolAuthId;
    @XmlElement(name = "UserObject")
    protected String userObject;
    @XmlElement(name = "CompanyObject")
    protected String companyObject;

    /**
     * Gets the value of the communicationUrl property.
     *
     * @return possible object is {@link String }
     */
    public String getCommunicationUrl() {
        return communicationUrl;
    }

    /**
     * Sets the value of the communicationUrl property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCommunicationUrl(String value) {
        this.communicationUrl = value;
    }

    /**
     * Gets the value of the browserUrl property.
     *
     * @return possible object is {@link String }
     */
    public String getBrowserUrl() {
        return browserUrl;
    }

    /**
     * Sets the value of the browserUrl property.
     *
     * @param value allowed object is {@link String }
     */
    public void setBrowserUrl(String value) {
        this.browserUrl = value;
    }

    /**
     * Gets the value of the taskPoolUrl property.
     *
     * @return possible object is {@link String }
     */
    public String getTaskPoolUrl() {
        return taskPoolUrl;
    }

    /**
     * Sets the value of the taskPoolUrl property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTaskPoolUrl(String value) {
        this.taskPoolUrl = value;
    }

    /**
     * Gets the value of the taskPoolAuthId property.
     *
     * @return possible object is {@link String }
     */
    public String getTaskPoolAuthId() {
        return taskPoolAuthId;
    }

    /**
     * Sets the value of the taskPoolAuthId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTaskPoolAuthId(String value) {
        this.taskPoolAuthId = value;
    }

    /**
     * Gets the value of the userObject property.
     *
     * @return possible object is {@link String }
     */
    public String getUserObject() {
        return userObject;
    }

    /**
     * Sets the value of the userObject property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserObject(String value) {
        this.userObject = value;
    }

    // CompanyObject is optional like the other children, so this returns null when it is absent.
    public String getCompanyObject() {
        return companyObject;
    }

    // Sets the CompanyObject element text. Passing null leaves the element out when the object is
    // written back to XML.
    public void setCompanyObject(String companyObject) {
        this.companyObject = companyObject;
    }
}
