/*
 * Holds one help query: its subject, the question asked and the answer, fixed when the object is
 * built.
 */
package com.quasavan.happy.happythought.Model;

public class ModelHelpHistory {
    private final String subject, query, answer;

    public ModelHelpHistory(String subject, String query, String answer) {
        this.subject = subject;
        this.query = query;
        this.answer = answer;
    }

    public String getSubject() { return subject; }
    public String getQuery() { return query; }
    public String getAnswer() { return answer; }
}
