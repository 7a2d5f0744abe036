-- Book 5 (Kedusha): the heading (0) and one topic, with the count of the commandments (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('ספר קדושה');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'ספר קדושה'), (1, 'הלכות איסורי ביאה');
INSERT INTO texts VALUES
 (0, 0, 'ספר קדושה', '<p>ספר חמישי והוא ספר קדושה</p>'),
 (1, 0, 'מניין המצוות', '<p>יש בכללן שבע ושלושים מצות</p>'),
 (1, 1, 'פרק א', '<p>כל הבא על <a href="biah1.nikkud.htm">ערוה</a> מן העריות האמורות בתורה חייב כרת</p>'),
 (1, 2, 'פרק ב', '<p>כל האסורות משום שאר הרי הן כערוה</p>');
INSERT INTO beurs VALUES (1, 'biah1', '<p>ביאור: העריות הן האמורות בפרשת אחרי מות.</p>');
