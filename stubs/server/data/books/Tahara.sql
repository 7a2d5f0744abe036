-- Book 10 (Tahara): the heading (0) and one topic, with the count of the commandments (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('ספר טהרה');
INSERT INTO version VALUES (4);
INSERT INTO topics VALUES (0, 'ספר טהרה'), (1, 'הלכות טומאת מת');
INSERT INTO texts VALUES
 (0, 0, 'ספר טהרה', '<p>סֵפֶר עֲשִׂירִי וְהוּא סֵפֶר טָהֳרָה</p>'),
 (1, 0, 'מניין המצוות', '<p>מִצְוַת עֲשֵׂה אַחַת וְהִיא דִּין טֻמְאַת מֵת</p>'),
 (1, 1, 'פרק א', '<p>הַמֵּת מְטַמֵּא <a href="met1.nikkud.htm">בְּמַגָּע</a> וּבְמַשָּׂא וּבְאֹהֶל</p>'),
 (1, 2, 'פרק ב', '<p>אֵלּוּ מְטַמְּאִין בְּאֹהֶל</p>');
INSERT INTO beurs VALUES (1, 'met1', '<p>ביאור: שלושה דרכי טומאה למת.</p>');
