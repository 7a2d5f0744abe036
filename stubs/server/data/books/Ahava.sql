-- Book 2 (Ahava): the heading (0) and one topic, with the count of the commandments (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('ספר אהבה');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'ספר אהבה'), (1, 'הלכות קריאת שמע');
INSERT INTO texts VALUES
 (0, 0, 'ספר אהבה', '<p>ספר שני והוא ספר אהבה</p>'),
 (1, 0, 'מניין המצוות', '<p>יש בכללן מצות עשה אחת</p>'),
 (1, 1, 'פרק א', '<p><a href="shema1.nikkud.htm">פעמים</a> בכל יום קורין קריאת שמע בערב ובבקר</p>'),
 (1, 2, 'פרק ב', '<p>הקורא את שמע ולא כיון לבו בפסוק ראשון לא יצא ידי חובתו</p>');
INSERT INTO beurs VALUES (1, 'shema1', '<p>ביאור: בערב ובבקר, כנאמר בשכבך ובקומך.</p>');
