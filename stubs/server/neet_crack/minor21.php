[
 {
  "id": 1,
  "paper_id": 201,
  "date": "2020-11-08",
  "name": "Minor Test 1",
  "paper_link": "neet_crack/papers/201p.pdf",
  "answer_link": "neet_crack/papers/201a.pdf",
  "syllabus": "Syllabus 1"
 },
 {
  "id": 2,
  "paper_id": 202,
  "date": "2020-12-06",
  "name": "Minor Test 2",
  "paper_link": "neet_crack/papers/202p.pdf",
  "answer_link": "neet_crack/papers/202a.pdf",
  "syllabus": "Syllabus 2"
 }
]
