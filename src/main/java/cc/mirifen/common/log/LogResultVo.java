/*
 * Immutable record of one service call: the class and method name, the elapsed milliseconds, the
 * arguments and the result, all read through getters.
 */
package cc.mirifen.common.log;

/**
 * 服务访问日志
 */
public class LogResultVo {
    private final String className;
    private final String methodName;
    private final long time;//耗时，毫秒
    /**
     * The array is stored as given and getArgs returns that same array, so changes to it show
     * through this record.
     */
    private final Object[] args;
    private final Object result;

    public LogResultVo(String className, String methodName, long time, Object[] args, Object result) {
        this.className = className;
        this.methodName = methodName;
        this.time = time;
        this.args = args;
        this.result = result;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public long getTime() {
        return time;
    }

    public Object[] getArgs() {
        return args;
    }

    public Object getResult() {
        return result;
    }
}
