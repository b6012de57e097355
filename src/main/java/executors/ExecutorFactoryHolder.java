/*
 * Gives access to the shared executor factory, which starts as the default implementation.
 */
package executors;

public abstract class ExecutorFactoryHolder {

    private static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory();


    /**
     * Volatile, so a read on any thread sees the latest assigned factory.
     */
    private static volatile ExecutorFactory factory = DEFAULT_FACTORY;

    public static ExecutorFactory getFactory() {
        return factory;
    }
}
