/*
 * Runs Send_HTTP_Post_Request.testConnection on its own thread and keeps the result in a static
 * flag, which getTestConnect returns; it reads false until a run finishes.
 */
package jalraria.LoginPackage;

public class JavaTestConnection extends Thread {

    private static boolean testConnection = false;

    @Override
    public void run() {
        testConnection = Send_HTTP_Post_Request.testConnection();
        System.err.println(" test" + testConnection);
    }

    public static boolean getTestConnect() {
        return testConnection;
    }

}
