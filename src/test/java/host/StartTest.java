package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void firstOpenLogsInAndOpensTheGame() throws Exception {
        assertTrue(startGame() instanceof AppActivity);
        assertEquals(1, requests("POST /login/v1/tourists").size());
        run("js getToken");
    }
}
