-- Book 6 (Aflaa): the heading (0) and one topic, with the count of the commandments (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('ספר הפלאה');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'ספר הפלאה'), (1, 'הלכות שבועות');
INSERT INTO texts VALUES
 (0, 0, 'ספר הפלאה', '<p>ספר שישי והוא ספר הפלאה</p>'),
 (1, 0, 'מניין המצוות', '<p>יש בכללן חמש מצות</p>'),
 (1, 1, 'פרק א', '<p>ארבעה מיני <a href="shvuot1.nikkud.htm">שבועות</a> הן</p>'),
 (1, 2, 'פרק ב', '<p>הנשבע לבטל מצוה ולא ביטל פטור</p>');
INSERT INTO beurs VALUES (1, 'shvuot1', '<p>ביאור: שבועת ביטוי, שבועת שוא, שבועת הפקדון ושבועת העדות.</p>');
