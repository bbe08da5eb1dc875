<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="cz.zenvovan.applications.externaldatabasemanager.beans.CustomObjectValues" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="form" value="${editForm}"/>
<%@ include file="menu.jspf" %>
<c:set var="object" value="${form.currentCustomObject}"/>
<c:set var="values" value="${form.currentCustomObjectValues}"/>
<h1><c:out value="${object.objectLegend}"/></h1>
<html:errors/>
<c:if test="${not empty object}">
<p>
  <a href="<c:url value="/list.do"><c:param name="objectName" value="${object.objectName}"/><c:param name="action" value="restoreFilter"/></c:url>"><bean:message key="label.back"/></a> |
  <a href="flushTaskPoolDynamicFieldsCache.do?page=edit&amp;objectName=${object.objectName}<c:out value="${CustomObjectValues.getPkValueParamsLink(values)}"/>"><bean:message key="label.flush"/></a>
</p>
<form action="save.do" method="post">
<input type="hidden" name="objectName" value="${object.objectName}"/>
<input type="hidden" name="submitted" value="true"/>
<input type="hidden" name="action" value="<c:out value="${form.action}"/>"/>
<c:forEach items="${values.pkValuesList}" var="pk">
  <c:if test="${not empty pk.value}"><input type="hidden" name="value(${pk.name})" value="<c:out value="${pk.value}"/>"/></c:if>
</c:forEach>
<table>
  <c:forEach items="${object.propertiesList}" var="property">
    <c:set var="name" value="formValue(${property.formPropertyPrefix}${property.name})"/>
    <c:set var="value">${values.getValue(property.name)}</c:set>
    <c:set var="disabled" value="${CustomObjectValues.disableField(values, property) ? 'disabled' : ''}"/>
    <tr><th><c:out value="${CustomObjectValues.getPropertyLegend(form, property)}"/></th><td>
    <c:choose>
      <c:when test="${property.htmlComponentType == 1 or property.htmlComponentType == 3}">
        <c:set var="options" value="${empty value ? property.selectOptionValues : property.getSelectOptionValues(value)}"/>
        <c:set var="labels" value="${empty value ? property.selectOptionLabels : property.getSelectOptionLabels(value)}"/>
        <select name="${name}" ${disabled}>
          <c:forEach items="${options}" var="option" varStatus="status">
            <option value="<c:out value="${option}"/>" ${option == value ? 'selected' : ''}><c:out value="${labels[status.index]}"/></option>
          </c:forEach>
        </select>
        <c:if test="${property.htmlComponentType == 3 and not empty value}">
          <a href="edit.do?objectName=${property.referencedObject.objectName}<c:out value="${CustomObjectValues.getPkValueParamsLinkColumnReference(form, property)}"/>"><bean:message key="label.open"/></a>
        </c:if>
      </c:when>
      <c:when test="${property.htmlComponentType == 2}">
        <textarea name="${name}" rows="5" cols="60" ${disabled}><c:out value="${value}"/></textarea>
      </c:when>
      <c:when test="${property.htmlComponentType == 4}">
        <c:forEach items="${property.selectOptionValues}" var="option" varStatus="status">
          <c:if test="${not empty option}">
            <c:set var="checked" value=""/>
            <c:forEach items="${values.getValue(property.name)}" var="chosen">
              <c:if test="${option == ''.concat(chosen)}"><c:set var="checked" value="checked"/></c:if>
            </c:forEach>
            <label><input type="checkbox" name="formValue(${property.formPropertyPrefix}${property.name}___${status.index})"
              value="<c:out value="${option}"/>" ${checked} ${disabled}/><c:out value="${property.selectOptionLabels[status.index]}"/></label>
          </c:if>
        </c:forEach>
      </c:when>
      <c:otherwise>
        <input type="text" name="${name}" value="<c:out value="${value}"/>" ${disabled}
          placeholder="${property.htmlComponentType == 5 ? 'yyyy-MM-dd' : property.htmlComponentType == 6 ? 'yyyy-MM-dd HH:mm:ss' : ''}"/>
      </c:otherwise>
    </c:choose>
    </td></tr>
  </c:forEach>
</table>
<c:if test="${form.canSave}"><input type="submit" value="<bean:message key="label.save"/>"/></c:if>
</form>
<c:if test="${form.allPkValues}">
  <c:forEach items="${object.backReferencesList}" var="reference">
    <h2><c:out value="${reference.referencedObjectLegend}"/></h2>
    <ul>
      <c:forEach items="${CustomObjectValues.getBackReferencesObjectValues(values, reference)}" var="row">
        <li><a href="edit.do?objectName=${reference.referencedObjectName}<c:out value="${CustomObjectValues.getPkValueParamsLink(row)}"/>"><c:out value="${CustomObjectValues.getObjectLabel(row)}"/></a></li>
      </c:forEach>
    </ul>
    <a href="edit.do?objectName=${reference.referencedObjectName}&amp;action=New<c:out value="${CustomObjectValues.getFkValueParamsLink(values, reference.referencedObjectName)}"/>"><bean:message key="label.new"/></a>
  </c:forEach>
</c:if>
</c:if>
