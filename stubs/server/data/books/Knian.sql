-- Book 12 (Knian): the heading (0) and one topic, with the count of the commandments (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('ספר קניין');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'ספר קניין'), (1, 'הלכות מכירה');
INSERT INTO texts VALUES
 (0, 0, 'ספר קניין', '<p>ספר שנים עשר והוא ספר קניין</p>'),
 (1, 0, 'מניין המצוות', '<p>יש בכללן חמש מצות</p>'),
 (1, 1, 'פרק א', '<p>אין המקח נקנה <a href="mechira1.nikkud.htm">בדברים</a></p>'),
 (1, 2, 'פרק ב', '<p>המוכר שדה לחברו קנה הלוקח כיון שנתן הכסף</p>');
INSERT INTO beurs VALUES (1, 'mechira1', '<p>ביאור: המכר נקנה במעשה קנין ולא בדיבור לבדו.</p>');
