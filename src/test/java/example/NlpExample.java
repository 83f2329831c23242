/*
 * Starts the Spring application and, for each command-line argument, prints the senta result, the
 * parse result and the text on one line.
 */
package example;

import cn.obdevik.nlp.client.TencentNLP;

import javax.annotation.Resource;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "cn.obdevik.nlp")
public class NlpExample implements CommandLineRunner {

    @Resource private TencentNLP tencentNLP;

    public static void main(String[] args) {
        SpringApplication.run(NlpExample.class, args);
    }

    @Override
    public void run(String... args) {
        for (String text : args) {
            // Each text triggers two calls, one for senta and one for parse.
            System.out.println(tencentNLP.senta(text) + " " + tencentNLP.parse(text) + " " + text);
        }
    }
}
