<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html:html lang="true">
<head>
<title>External database manager<c:if test="${not empty title}"> - <bean:message key="${title}"/></c:if></title>
</head>
<body>
<tiles:insert attribute="body"/>
</body>
</html:html>
