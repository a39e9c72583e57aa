/*
 * Callback that receives a Frame together with the id of the object it belongs to.
 */
package unnamed;

public interface ResourceCallback {
    void onResource(String objectId, Frame frame);
}
