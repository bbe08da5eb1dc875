<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html:form action="/login">
  <p><bean:message key="label.username"/>: <html:text property="username"/></p>
  <p><bean:message key="label.password"/>: <html:password property="password"/></p>
  <p><bean:message key="label.xmlCode"/>: <html:text property="xmlCode"/></p>
  <p><html:submit><bean:message key="label.login"/></html:submit></p>
</html:form>
