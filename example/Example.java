import cn.mibetia.superh5sdk.R;

/** Prints a few ids from the SDK's R and from one app's R; names that both hold show the same value. */
public class Example {
    public static void main(String[] args) {
        print("sdk layout.ewan_supersdk_login_activity", R.layout.ewan_supersdk_login_activity);
        print("app layout.ewan_supersdk_login_activity", com.selvidex.ewan.R.layout.ewan_supersdk_login_activity);
        print("sdk string.ewan_supersdk_cancel", R.string.ewan_supersdk_cancel);
        print("app string.ewan_supersdk_cancel", com.selvidex.ewan.R.string.ewan_supersdk_cancel);
        print("app string.app_name", com.selvidex.ewan.R.string.app_name);
    }

    private static void print(String name, int id) {
        System.out.printf("%s = 0x%08x%n", name, id);
    }
}
