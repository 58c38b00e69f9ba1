// Stand-in for the config-center link's callback: new content for a registered key.
package dianping.com.nvlinker.stub;

public interface LinkerCallback {
    void onChanged(String key, String value);
}
