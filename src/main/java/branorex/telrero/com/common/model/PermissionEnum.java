/*
 * Enum of two permission kinds, each holding the message fixed by its constructor and returned
 * from getMessage.
 */
package branorex.telrero.com.common.model;

public enum PermissionEnum implements PermissionBehaviour {
    CAMERA("相机权限"),
    STORAGE("存储权限"),
	;
    
    private String message;
    
    PermissionEnum(String message) {
        this.message = message;
    }
    
    @Override
    public String getMessage() {
        return message;
    }
}
