/*
 * Sends text to Tencent Cloud's sentiment analysis service and reduces the reply to a score. After
 * injection, init builds one Credential for the bean to reuse. Each parse call builds a new client
 * from the configured endpoint and protocol and returns the reply as JSON, or null if the SDK
 * throws. senta calls parse and maps the three probabilities to 1, -1 or 0.
 */
package cn.obdevik.nlp.client;

import cn.obdevik.nlp.config.NLPProperties;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.nlp.v20190408.NlpClient;
import com.tencentcloudapi.nlp.v20190408.models.AnalyzeSentimentRequest;
import com.tencentcloudapi.nlp.v20190408.models.AnalyzeSentimentResponse;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * tencent nlp
 *
 */
@Component
public class TencentNLP {

    private Credential credential;

    @Resource private NLPProperties nlpProperties;

    @PostConstruct
    public void init() {
        // The configured value wins when it is non-null; otherwise the environment variable is
        // read, and id and key fall back independently of each other.
        String secretId =
                (nlpProperties != null && nlpProperties.getTencentcloudSecretId() != null)
                        ? nlpProperties.getTencentcloudSecretId()
                        : System.getenv("TENCENTCLOUD_SECRET_ID");
        String secretKey =
                (nlpProperties != null && nlpProperties.getTencentcloudSecretKey() != null)
                        ? nlpProperties.getTencentcloudSecretKey()
                        : System.getenv("TENCENTCLOUD_SECRET_KEY");
        credential = new Credential(secretId, secretKey);
    }

    public JSONObject parse(String text) {
        try {

            // 实例化一个http选项，可选的，没有特殊需求可以跳过
            HttpProfile httpProfile = new HttpProfile();
            httpProfile.setEndpoint(nlpProperties.getTencentcloudEndpoint());
            httpProfile.setProtocol(nlpProperties.getTencentcloudProtocol());
            // 实例化一个client选项，可选的，没有特殊需求可以跳过
            ClientProfile clientProfile = new ClientProfile();
            clientProfile.setHttpProfile(httpProfile);
            // 实例化要请求产品的client对象,clientProfile是可选的
            NlpClient client = new NlpClient(credential, "", clientProfile);
            // 实例化一个请求对象,每个接口都会对应一个request对象
            AnalyzeSentimentRequest req = new AnalyzeSentimentRequest();
            req.setText(text);
            // 返回的resp是一个AnalyzeSentimentResponse的实例，与请求对象对应
            AnalyzeSentimentResponse resp = client.AnalyzeSentiment(req);
            // 输出json格式的字符串回包
            return JSON.parseObject(AnalyzeSentimentResponse.toJsonString(resp));
        } catch (TencentCloudSDKException e) {
            // The failure is only printed, so callers see a null result and must check for it.
            e.printStackTrace();
        }
        return null;
    }

    public int senta(String text) {
        // response: {"RequestId":"0d47b1a5-ebc9-4a57-8078-6ecb3a2479cb","Sentiment":"negative","Positive":0.0605,"Neutral":0.2381,"Negative":0.7014}
        JSONObject response = parse(text);
        if (response == null) {
            // A null from parse means the SDK call threw, so there are no probabilities to
            // compare.
            throw new IllegalStateException("AnalyzeSentiment failed");
        }
        double positive = response.getDoubleValue("Positive");
        double neutral = response.getDoubleValue("Neutral");
        double negative = response.getDoubleValue("Negative");
        // The comparisons are strict, so ties fall through to 0: Positive 0.4, Neutral 0.2,
        // Negative 0.4 gives 0, while the sample reply above, with Negative 0.7014 the largest,
        // gives -1.
        if (positive > neutral && positive > negative) {
            return 1;
        } else if (negative > positive && negative > neutral) {
            return -1;
        } else {
            return 0;
        }
    }
}
