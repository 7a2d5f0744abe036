-- Book 4 (Nashim): the heading (0) and one topic, with the count of the commandments (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('ספר נשים');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'ספר נשים'), (1, 'הלכות אישות');
INSERT INTO texts VALUES
 (0, 0, 'ספר נשים', '<p>ספר רביעי והוא ספר נשים</p>'),
 (1, 0, 'מניין המצוות', '<p>יש בכללן ארבע מצות</p>'),
 (1, 1, 'פרק א', '<p><a href="ishut1.nikkud.htm">קודם</a> מתן תורה היה אדם פוגע אשה בשוק</p>'),
 (1, 2, 'פרק ב', '<p>הקטנה שקדשה את עצמה אינה מקודשת</p>');
INSERT INTO beurs VALUES (1, 'ishut1', '<p>ביאור: כך היה המנהג לפני מתן תורה.</p>');
