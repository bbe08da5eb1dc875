<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="cz.zenvovan.applications.externaldatabasemanager.beans.CustomObjectValues" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="form" value="${listForm}"/>
<%@ include file="menu.jspf" %>
<c:set var="object" value="${form.currentCustomObject}"/>
<h1><c:out value="${object.objectsLegend}"/></h1>
<html:errors/>
<c:if test="${not empty object}">
<p>
  <a href="<c:url value="/edit.do"><c:param name="objectName" value="${object.objectName}"/><c:param name="action" value="New"/></c:url>"><bean:message key="label.new"/></a> |
  <a href="flushTaskPoolDynamicFieldsCache.do?page=list&amp;objectName=${object.objectName}"><bean:message key="label.flush"/></a>
</p>
<%-- the list's state without sort and page: sort and page links add theirs --%>
<c:url var="listUrl" value="/list.do">
  <c:param name="objectName" value="${object.objectName}"/>
  <c:forEach items="${form.filter}" var="filter">
    <c:param name="filterValue(ColProp__${filter.key})" value="${filter.value}"/>
  </c:forEach>
</c:url>
<form action="list.do" method="get">
<input type="hidden" name="objectName" value="${object.objectName}"/>
<table border="1">
  <tr>
    <c:forEach items="${object.propertiesOverviewList}" var="property">
      <th><c:out value="${property.legend}"/>
        <a href="${listUrl}&amp;sortProperty=${property.name}&amp;sortOrder=ASC">&#9650;</a>
        <a href="${listUrl}&amp;sortProperty=${property.name}&amp;sortOrder=DESC">&#9660;</a></th>
    </c:forEach>
    <th></th>
  </tr>
  <tr>
    <c:forEach items="${object.propertiesOverviewList}" var="property">
      <c:set var="filterName" value="filterValue(${property.formPropertyPrefix}${property.name})"/>
      <c:set var="filterValue">${form.filter[property.name]}</c:set>
      <td>
      <c:choose>
        <c:when test="${property.htmlComponentType == 1 or property.htmlComponentType == 3 or property.htmlComponentType == 4}">
          <select name="${filterName}"><option value=""></option>
          <c:forEach items="${property.selectOptionValues}" var="value" varStatus="status">
            <c:if test="${not empty value}">
              <option value="<c:out value="${value}"/>" ${value == filterValue ? 'selected' : ''}><c:out value="${property.selectOptionLabels[status.index]}"/></option>
            </c:if>
          </c:forEach>
          </select>
        </c:when>
        <c:otherwise><input type="text" name="${filterName}" value="<c:out value="${filterValue}"/>"/></c:otherwise>
      </c:choose>
      </td>
    </c:forEach>
    <td><input type="submit" value="<bean:message key="label.filter"/>"/>
      <a href="<c:url value="/list.do"><c:param name="objectName" value="${object.objectName}"/><c:param name="action" value="removeFilter"/></c:url>"><bean:message key="label.removeFilter"/></a></td>
  </tr>
  <c:forEach items="${form.objectForms}" var="row">
    <c:set var="rowLink" value="objectName=${object.objectName}${CustomObjectValues.getPkValueParamsLink(row)}"/>
    <tr>
      <c:forEach items="${object.propertiesOverviewList}" var="property">
        <td><c:out value="${CustomObjectValues.getPropertyLabelValue(row, property)}"/></td>
      </c:forEach>
      <td><a href="edit.do?<c:out value="${rowLink}"/>"><bean:message key="label.open"/></a>
        <a href="delete.do?<c:out value="${rowLink}"/>"><bean:message key="label.delete"/></a></td>
    </tr>
  </c:forEach>
</table>
</form>
<c:if test="${not empty form.items}">
<p><bean:message key="label.pages"/>:
  <c:forEach items="${form.listPages}" var="page">
    <c:choose>
      <c:when test="${page == form.page}"><b>${page}</b></c:when>
      <c:otherwise><a href="${listUrl}&amp;sortProperty=${form.sortProperty}&amp;sortOrder=${form.sortOrder}&amp;page=${page}">${page}</a></c:otherwise>
    </c:choose>
  </c:forEach>
</p>
</c:if>
</c:if>
