/*
 * A shared action for custom object forms. It checks the login, gives the form the session's
 * application configuration, validates the form, and then either runs its submit action or shows
 * the errors. The forward comes from the form itself, and a page title key is built from the
 * forward's path.
 */
package cz.zenvovan.applications.externaldatabasemanager.actions;

import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;
import cz.zenvovan.applications.externaldatabasemanager.forms.AbstractCustomObjectForm;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Action for many forms, that validates the form, executes submitAction of form if valid and process success or show errors.
 * 
 */
public class SuccessAction extends Action {

	private Logger log = Logger.getLogger(this.getClass());

	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		try {
			request.setCharacterEncoding("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			this.log.error("Not supported character encoding.", ex);
		}

		if (!LoginAction.isAnyLogged(request)) {
			return actionMapping.findForward("accessDenied");
		}
		ActionForward af = actionMapping.findForward("success");

		// Without a form the plain "success" forward is used.
		if (actionForm != null) {
			af = processForm(actionMapping, actionForm, request);
		}

		// For example, a path "/list.jsp" gives the title key "title./list.jsp".
		request.setAttribute("title", "title." + af.getPath());

		return af;
	}

	private ActionForward processForm(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request) {
		// Any form posted here must extend AbstractCustomObjectForm, or the cast throws.
		AbstractCustomObjectForm abstractForm = (AbstractCustomObjectForm) actionForm;
		abstractForm.setApplicationXml((ApplicationXml) request.getSession().getAttribute(LoginAction.APPLICATION_XML_KEY));

		// Kept in the request so that a forwarded request can restore the object name in
		// RequestProcessor.
		request.setAttribute("objectName", abstractForm.getObjectName());

		ActionForward af;
		ActionMessages errors;

		try {
			errors = abstractForm.validate(actionMapping, request);
			if (!errors.isEmpty()) {
				saveErrors(request, errors);
				// With errors, submitAction is not called and the form picks its own error page.
				af = abstractForm.getActionErrorForward(actionMapping);
			} else {
				abstractForm.submitAction();
				af = abstractForm.getActionForward(actionMapping);
			}
		} catch (Exception e) {
			this.log.error("Show object(s) '" + abstractForm.getObjectName() + "' failed", e);
			// Any failure in validation or submission becomes a "form.errors.error" message. It is
			// added to the errors already in the request, and the error forward is shown.
			errors = getErrors(request);
			errors.add("error", new ActionMessage("form.errors.error", e.getMessage()));
			saveErrors(request, errors);
			af = abstractForm.getActionErrorForward(actionMapping);
		}
		return af;
	}
}
