// Stand-in for the Tencent Cloud NLP service: answers AnalyzeSentiment,
// scoring with VADER, an English word list. No signature check.
const http = require('http');
const { randomUUID } = require('crypto');
const { SentimentIntensityAnalyzer } = require('vader-sentiment');

http.createServer((req, res) => {
    let body = '';
    req.on('data', (chunk) => (body += chunk));
    req.on('end', () => {
        let text;
        try {
            text = JSON.parse(body).Text;
        } catch (e) {}
        let response = { Error: { Code: 'InvalidParameterValue', Message: 'no Text or not AnalyzeSentiment' } };
        if (req.headers['x-tc-action'] === 'AnalyzeSentiment' && text) {
            const { pos, neu, neg } = SentimentIntensityAnalyzer.polarity_scores(text);
            const sentiment = pos > neu && pos > neg ? 'positive' : neg > pos && neg > neu ? 'negative' : 'neutral';
            response = { Sentiment: sentiment, Positive: pos, Neutral: neu, Negative: neg };
        }
        response.RequestId = randomUUID();
        res.end(JSON.stringify({ Response: response }));
    });
}).listen(process.env.PORT || 9000, '127.0.0.1');
