/*
 * Plain response holder with public fields: a status code, a message and an Obj that carries only
 * the policy text. None of them is null-checked.
 */
package signature.hand.wfive.entity;

public class PolicyModel {

    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    public int code;
    public String msg;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }


}
