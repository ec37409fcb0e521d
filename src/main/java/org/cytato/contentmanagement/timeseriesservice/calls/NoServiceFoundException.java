/*
 * Checked exception that CodeListCall.getEpr throws when its instance query finds nothing.
 */
package org.cytato.contentmanagement.timeseriesservice.calls;

 public class NoServiceFoundException extends Exception
     {
         private static final long serialVersionUID = 1L;
     }
