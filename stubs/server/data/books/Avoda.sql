-- Book 8 (Avoda): the heading (0) and one topic, with the count of the commandments (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('ספר עבודה');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'ספר עבודה'), (1, 'הלכות בית הבחירה');
INSERT INTO texts VALUES
 (0, 0, 'ספר עבודה', '<p>ספר שמיני והוא ספר עבודה</p>'),
 (1, 0, 'מניין המצוות', '<p>יש בכללן שש מצות</p>'),
 (1, 1, 'פרק א', '<p>מצות עשה לעשות <a href="bechira1.nikkud.htm">בית</a> לה מוכן להיות מקריבים בו הקרבנות</p>'),
 (1, 2, 'פרק ב', '<p>המזבח מקומו מכוון ביותר ואין משנין אותו ממקומו</p>');
INSERT INTO beurs VALUES (1, 'bechira1', '<p>ביאור: הבית הוא המקדש שבירושלים.</p>');
