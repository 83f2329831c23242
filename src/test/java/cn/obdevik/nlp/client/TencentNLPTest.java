package cn.obdevik.nlp.client;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import okhttp3.mockwebserver.*;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.*;

@SpringBootTest(properties = "obdevik.nlp.tencentcloud-protocol=http://")
class TencentNLPTest {

    @SpringBootApplication(scanBasePackages = "cn.obdevik.nlp")
    static class App {}

    static MockWebServer server = new MockWebServer();

    @DynamicPropertySource
    static void endpoint(DynamicPropertyRegistry registry) {
        // Supplied as a lambda, so the port is read when the Spring context resolves the property.
        registry.add("obdevik.nlp.tencentcloud-endpoint", () -> "127.0.0.1:" + server.getPort());
    }

    @Resource private TencentNLP tencentNLP;

    static void answer(String response) {
        // Wraps the given fields in a Response object, e.g. answer("\"A\":1") sends
        // {"Response":{"A":1}}.
        server.enqueue(new MockResponse().setBody("{\"Response\":{" + response + "}}"));
    }

    @Test
    void parseSendsTextAndReturnsAnswer() throws Exception {
        // Drains requests recorded by earlier tests so the next takeRequest returns this test's
        // call.
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) {}
        answer("\"Sentiment\":\"positive\",\"Positive\":0.7,\"RequestId\":\"r\"");
        JSONObject response = tencentNLP.parse("good");
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("AnalyzeSentiment", request.getHeader("X-TC-Action"));
        assertEquals("{\"Text\":\"good\"}", request.getBody().readUtf8());
        assertEquals("positive", response.getString("Sentiment"));
        assertEquals(0.7, response.getDoubleValue("Positive"));
        assertEquals("r", response.getString("RequestId"));
    }

    @Test
    void sentaPicksLargestScore() {
        answer("\"Positive\":0.6,\"Neutral\":0.3,\"Negative\":0.1");
        answer("\"Positive\":0.1,\"Neutral\":0.3,\"Negative\":0.6");
        // Positive and Negative tie at 0.4, which the third assertion expects to yield 0.
        answer("\"Positive\":0.4,\"Neutral\":0.2,\"Negative\":0.4");
        assertEquals(1, tencentNLP.senta("a"));
        assertEquals(-1, tencentNLP.senta("b"));
        assertEquals(0, tencentNLP.senta("c"));
    }

    @Test
    void errorGivesNullOrException() {
        String error = "\"Error\":{\"Code\":\"InvalidParameterValue\",\"Message\":\"m\"}";
        answer(error);
        answer(error);
        // The same error body makes parse return null but makes senta throw.
        assertNull(tencentNLP.parse(""));
        assertThrows(IllegalStateException.class, () -> tencentNLP.senta(""));
    }
}
