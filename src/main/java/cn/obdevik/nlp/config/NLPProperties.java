/*
 * Binds settings under the obdevik.nlp prefix for TencentNLP. Endpoint and protocol have defaults.
 * Id and key stay null unless set, which makes TencentNLP read environment variables instead.
 */
package cn.obdevik.nlp.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;
import org.springframework.validation.annotation.Validated;

@Component
@ConfigurationProperties(prefix = "obdevik.nlp")
@Validated
@Data
public class NLPProperties {

    private String tencentcloudSecretId;
    private String tencentcloudSecretKey;
    private String tencentcloudEndpoint = "nlp.tencentcloudapi.com";
    private String tencentcloudProtocol = "https://";
}
