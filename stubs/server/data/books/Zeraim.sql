-- Book 7 (Zeraim): the heading (0) and one topic, with the count of the commandments (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('ספר זרעים');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'ספר זרעים'), (1, 'הלכות כלאים');
INSERT INTO texts VALUES
 (0, 0, 'ספר זרעים', '<p>ספר שביעי והוא ספר זרעים</p>'),
 (1, 0, 'מניין המצוות', '<p>יש בכללן חמש מצות</p>'),
 (1, 1, 'פרק א', '<p>הזורע שני מיני זרעים כאחד בארץ ישראל <a href="kilaim1.nikkud.htm">לוקה</a></p>'),
 (1, 2, 'פרק ב', '<p>החטים והזונין אינן כלאים זה בזה</p>');
INSERT INTO beurs VALUES (1, 'kilaim1', '<p>ביאור: העונש הוא מלקות כשאר לא תעשה.</p>');
