/*
 * Contract for a value that supplies a message string through getMessage.
 */
package branorex.telrero.com.common.model;

public interface  PermissionBehaviour {
    
    String getMessage();
}
