// Stand-in for the config-center link's service interface (NvLinker finds the implementation by reflection).
package dianping.com.nvlinker.stub;

public interface LubanService {
    void setBetaEnv(Boolean enable);

    void registerLinkerCallback(String callbackId, LinkerCallback callback);
}
