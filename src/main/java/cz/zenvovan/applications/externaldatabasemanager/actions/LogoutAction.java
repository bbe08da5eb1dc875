/*
 * Logs the user out by removing the application configuration from the session.
 */
package cz.zenvovan.applications.externaldatabasemanager.actions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Logout from application.
 *
 */
public class LogoutAction extends Action {
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // isAnyLogged now returns false. The session itself and its locale remain.
        request.getSession().removeAttribute(LoginAction.APPLICATION_XML_KEY);
        return actionMapping.findForward("success");
    }
}
