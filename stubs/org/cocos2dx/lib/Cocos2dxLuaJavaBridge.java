package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cocos2d-x Lua bridge and the Lua VM behind it. It keeps a retain count for each
 * Lua function handle and the strings that each handle was called with, so a run can see what
 * Lua received. A handle that is not retained can't be called, as in the VM.
 */
public class Cocos2dxLuaJavaBridge {
    public static final Map<Integer, Integer> retainCounts = new HashMap<Integer, Integer>();
    public static final Map<Integer, List<String>> received = new HashMap<Integer, List<String>>();

    public static synchronized int retainLuaFunction(int luaFunctionId) {
        Integer count = retainCounts.get(luaFunctionId);
        retainCounts.put(luaFunctionId, count == null ? 1 : count + 1);
        return retainCounts.get(luaFunctionId);
    }

    public static synchronized int releaseLuaFunction(int luaFunctionId) {
        Integer count = retainCounts.get(luaFunctionId);
        retainCounts.put(luaFunctionId, count == null || count == 0 ? 0 : count - 1);
        return retainCounts.get(luaFunctionId);
    }

    /**
     * Only records the string here, whereas the real bridge runs the Lua function with it.
     */
    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        Integer count = retainCounts.get(luaFunctionId);
        if (count == null || count == 0) {
            return -1;
        }
        if (!received.containsKey(luaFunctionId)) {
            received.put(luaFunctionId, new ArrayList<String>());
        }
        received.get(luaFunctionId).add(value);
        return 0;
    }
}
