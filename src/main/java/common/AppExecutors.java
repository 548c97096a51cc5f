package common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Background threads for blocking work (payments, downloads). */
public class AppExecutors {

    public static final Executor executor = Executors.newCachedThreadPool();
}
